package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.view.view.MySavedMediaView;
import media.SavedMediaItem;

/**
 * Abstract base for one saved-media layout. mItem holds the bound item, which may be null.
 */
public abstract class SavedMediaBinding extends ViewDataBinding {

    public static final int CLASS_INIT;

    static {
        CLASS_INIT = 0;
    }

    public final MySavedMediaView savedMediaView;
    public SavedMediaBinding(Object bindingComponent, View root, int localFieldCount
        , MySavedMediaView savedMediaView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.savedMediaView = savedMediaView;
    }
    @Nullable
    public SavedMediaItem mItem;

    /**
     * item may be null.
     */
    public abstract void setItem(@Nullable SavedMediaItem item);
}

/*
 * Declares the abstract binding for fragment_content_collect, holding the one mapped
 * savedMediaView. Subclasses store the model in mItem through setItem and react to it there.
 * inflate builds the binding from the layout resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;
import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.view.MySavedMediaView;

/**
 * Abstract base of fragment_content_collect (the saved-media page). mItem holds the bound home
 * view model, which may be null.
 */
public abstract class FragmentContentCollectBinding extends ViewDataBinding {

    public static final int CLASS_INIT;

    static {
        CLASS_INIT = 0;
    }

    public final MySavedMediaView savedMediaView;
    public FragmentContentCollectBinding(Object bindingComponent, View root, int localFieldCount
        , MySavedMediaView savedMediaView
    ) {
        // localFieldCount is how many observed fields the subclass registers; the shown subclass
        // passes 2.
        super(bindingComponent, root, localFieldCount);
        this.savedMediaView = savedMediaView;
    }
    @Nullable
    public HomeViewModel mItem;

    @Nullable
    public HomeViewModel getItem() {
        // Returns whatever setItem last stored, or null before any call.
        return mItem;
    }

    /**
     * item may be null.
     */
    public abstract void setItem(@Nullable HomeViewModel item);

    public static FragmentContentCollectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root, and the generic return
        // is typed to this binding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_content_collect, root, attachToRoot, null);
    }
}

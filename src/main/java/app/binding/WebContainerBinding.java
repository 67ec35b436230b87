/*
 * Abstract binding base for a layout whose only view is a WebContainerDecor, kept as the public
 * webContainer field, with a static inflate() for web_container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.WebContainerDecor;

public abstract class WebContainerBinding extends ViewDataBinding {
    /**
     * WebContainerBindingImpl passes slot 0, the root view itself, as webContainer.
     */
    public WebContainerBinding(Object bindingComponent
        , @NonNull View rootView
        , final int localBindingCount
        , WebContainerDecor webContainer
    ) {
        super(bindingComponent, rootView, localBindingCount);
        this.webContainer = webContainer;
    }
    @NonNull
    public final selnevia.instagram.video.downloader.photo.view.WebContainerDecor webContainer;

    /**
     * Inflates web_container into root (attached when attachToRoot is true).
     */
    public static WebContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The result type is inferred, so the binding made for this layout must be a
        // WebContainerBinding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.web_container, root, attachToRoot, null);
    }
}


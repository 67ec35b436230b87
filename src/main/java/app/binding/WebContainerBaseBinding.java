/*
 * Base binding for the web container decor layout. It holds an ImageView, a WebContainerLayout and
 * a CardView and inflates that layout through the data binding library.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.view.WebContainerLayout;

public abstract class WebContainerBaseBinding extends ViewDataBinding {
    public WebContainerBaseBinding(Object bindingComponent, View root, int localFieldId, ImageView imageView,
                                   WebContainerLayout webContainer, CardView cardView) {
        // localFieldId goes to ViewDataBinding as its number of observable local fields.
        super(bindingComponent, root, localFieldId);
        this.imageView = imageView;
        this.webContainer = webContainer;
        this.cardView = cardView;
    }

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final WebContainerLayout webContainer;

    /**
     * Inflates web_container_decor into root (attached when attachToRoot is true).
     */
    public static WebContainerBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The null component argument makes inflation use the default DataBindingComponent. When
        // attachToRoot is false, the caller still has to add the returned root to a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.web_container_decor, root, attachToRoot, null);
    }
}


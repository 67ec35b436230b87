/*
 * Base binding that exposes a RecyclerView and a Banner view for one layout and inflates that
 * layout through the data binding library.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.banner.Banner;

public abstract class BannerBaseBinding extends ViewDataBinding {
    /**
     * The localFieldId value goes to ViewDataBinding as its number of observable local fields.
     * Subclasses pass in the two views from their own lookup.
     */
    public BannerBaseBinding(Object bindingComponent, View root, int localFieldId, RecyclerView recyclerView, Banner bannerView) {
        super(bindingComponent, root, localFieldId);
        this.recyclerView = recyclerView;
        this.bannerView = bannerView;
    }

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Banner bannerView;

    /**
     * Inflates layout_left_drawer2 into root (attached when attachToRoot is true).
     */
    public static BannerBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The null last argument means no DataBindingComponent is given, so the default one is
        // used.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_left_drawer2, root, attachToRoot, null);
    }
}


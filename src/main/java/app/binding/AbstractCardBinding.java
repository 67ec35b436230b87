/*
 * Declares the typed view references for the saved-media card layout. A concrete data-binding
 * subclass fills them in through the constructor after inflation. The static inflate method
 * returns that subclass as this type. The class holds only final views and no bound variables.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import selnevia.instagram.video.downloader.photo.R;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractCardBinding extends ViewDataBinding {
    public static final int sIncludeIndex = 0;

    @NonNull
    public final CardView cvRoot;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final View vDivider;

    @NonNull
    public final RecyclerView rvItems;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvDesc;

    /**
     * Each field takes the view from a fixed parameter position, so a subclass must pass the views
     * in the declared order or fields point at the wrong widgets.
     */
    public AbstractCardBinding(Object component, View root, int includeIndex, CardView mView1,ImageView mView2,View mView3,RecyclerView mView4,TextView mView5,TextView mView6,TextView mView7,TextView mView8) {
        super(component, root, includeIndex);

        this.cvRoot = mView1;
        this.ivCover = mView2;
        this.vDivider = mView3;
        this.rvItems = mView4;
        this.tvTitle = mView5;
        this.tvSubtitle = mView6;
        this.tvDesc = mView8;
    }

    /**
     * Inflates layout_my_saved_media into root (attached when attachToRoot is true).
     */
    public static AbstractCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the concrete binding for this layout id, and inflateInternal casts
        // it through its generic return; the null last argument means no custom
        // DataBindingComponent is used.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_my_saved_media, root, attachToRoot, null);
    }
}

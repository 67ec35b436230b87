/*
 * Declares final view references for a menu-style item layout: an icon, name, location, an ad row,
 * and action labels for copy, delete, extract, install, repost and share. A concrete data-binding
 * subclass looks these views up after inflation and hands them to the constructor. The class adds
 * no variables or binding logic of its own.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractItemBinding extends ViewDataBinding {
    public static final int sIncludeIndex = 0;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView ivMenuAdIcon;

    @NonNull
    public final ConstraintLayout layoutMenuAd;

    @NonNull
    public final TextView tvCopyAll;

    @NonNull
    public final TextView tvCopyHashTag;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvExtract;

    @NonNull
    public final TextView tvExtractThumb;

    @NonNull
    public final TextView tvInstall;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRepost;

    @NonNull
    public final TextView tvShare;

    /**
     * Subclasses pass views in the order of the fields, which are the layout's ids in alphabetical
     * order. Each field is taken from its matching argument position, so reordering parameters
     * rebinds fields to different views.
     */
    public AbstractItemBinding(Object component, View root, int includeIndex, ImageView mView1,TextView mView2,ConstraintLayout mView3,TextView mView4,TextView mView5,TextView mView6,TextView mView7,TextView mView8,TextView mView9,TextView mView10,TextView mView11,TextView mView12,TextView mView13) {
        // The int is forwarded unchanged as ViewDataBinding's local field count, which is the
        // number of observable slots a subclass may register.
        super(component, root, includeIndex);

        this.ivIcon = mView1;
        this.ivMenuAdIcon = mView2;
        this.layoutMenuAd = mView3;
        this.tvCopyAll = mView4;
        this.tvCopyHashTag = mView5;
        this.tvDelete = mView6;
        this.tvExtract = mView7;
        this.tvExtractThumb = mView8;
        this.tvInstall = mView9;
        this.tvLocation = mView10;
        this.tvName = mView11;
        this.tvRepost = mView12;
        this.tvShare = mView13;
    }
}

package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for an item row. All views are final and are set once in the constructor.
 */
public abstract class AbstractItemBinding extends ViewDataBinding {
    public static final int sIncludeIndex = 0;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvLikes;

    @NonNull
    public final TextView tvComments;

    @NonNull
    public final TextView tvViews;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvTag;

    /**
     * Subclasses pass views in this order: icon, title, root, subtitle, time, author, likes,
     * comments, then the rest. Each field is taken from its matching argument position, so
     * reordering parameters rebinds fields to different views.
     */
    public AbstractItemBinding(Object component, View root, int includeIndex, ImageView mView1,TextView mView2,ConstraintLayout mView3,TextView mView4,TextView mView5,TextView mView6,TextView mView7,TextView mView8,TextView mView9,TextView mView10,TextView mView11,TextView mView12,TextView mView13) {
        super(component, root, includeIndex);

        this.ivIcon = mView1;
        this.tvTitle = mView2;
        this.clRoot = mView3;
        this.tvSubtitle = mView4;
        this.tvTime = mView5;
        this.tvAuthor = mView6;
        this.tvLikes = mView7;
        this.tvComments = mView8;
        this.tvViews = mView10;
        this.tvShare = mView11;
        this.tvMore = mView12;
        this.tvTag = mView13;
    }
}

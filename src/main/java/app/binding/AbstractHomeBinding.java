/*
 * Holds final references to the home screen's views plus a nullable GuideModel variable, for use
 * by a data-binding subclass. The subclass resolves the views from the inflated layout and passes
 * them into the constructor. It also implements setHomeViewModel to push the model into its
 * bindings, while getHomeViewModel only reads the stored field. Views are fixed at construction;
 * the model may change, or be null, at any time.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import home.GuideModel;
import selnevia.instagram.video.downloader.photo.view.view.ExtScrollView;

public abstract class AbstractHomeBinding extends ViewDataBinding {


    @NonNull
    public final FrameLayout flRoot;

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivDeleteAll;

    @NonNull
    public final AppCompatImageView ivEnableBatchDelete;

    @NonNull
    public final AppCompatImageView ivFinish;

    @NonNull
    public final AppCompatImageView ivOpenIns;

    @NonNull
    public final AppCompatImageView ivSelectAll;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final ExtScrollView svContent;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final AppCompatTextView tvCaption;

    @NonNull
    public final TextView tvFooter;

    @NonNull
    public final TextView tvCount;

    /**
     * Null until a model is stored here; the getter returns whatever was last assigned.
     */
    @Nullable
    public GuideModel mHomeViewModel;

    /**
     * Concrete bindings implement this. getHomeViewModel reads mHomeViewModel, so an
     * implementation must assign that field for the getter to reflect the new model.
     */
    public abstract void setHomeViewModel(@Nullable GuideModel mHomeViewModel);

    @Nullable
    public GuideModel getHomeViewModel() {
        return mHomeViewModel;
    }

    /**
     * Each field is final and set once, from its argument position. A subclass that reorders its
     * arguments wires fields to different views without any error, unless the view types differ
     * and its casts fail.
     */
    public AbstractHomeBinding(Object component, View root, int includeIndex, FrameLayout mView1, ConstraintLayout mView2, ConstraintLayout mView3,ConstraintLayout mView4,ConstraintLayout mView5,AppCompatImageView mView6,AppCompatImageView mView7,AppCompatImageView mView8,AppCompatImageView mView9,AppCompatImageView mView10,AppCompatImageView mView11,AppCompatImageView mView12,RecyclerView mView13,ExtScrollView mView14,AppCompatTextView mView15,TextView mView16,AppCompatTextView mView17,TextView mView18,TextView mView19) {
        super(component, root, includeIndex);

        this.flRoot = mView1;
        this.clTop = mView2;
        this.clBottom = mView4;
        this.clContent = mView5;
        this.ivBack = mView6;
        this.ivDeleteAll = mView7;
        this.ivEnableBatchDelete = mView9;
        this.ivFinish = mView10;
        this.ivOpenIns = mView11;
        this.ivSelectAll = mView12;
        this.rvList = mView13;
        this.svContent = mView14;
        this.tvHeader = mView16;
        this.tvCaption = mView17;
        this.tvFooter = mView18;
        this.tvCount = mView19;
    }
}

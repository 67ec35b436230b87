/*
 * Typed view holder for the post gallery detail screen. It covers an album pager, a top bar,
 * loading and ring progress indicators, profile and description sections, and a remaining-count
 * row. ActivityPostGalleryDetailBindingImpl maps layout ids to slots and passes the slot views in
 * here. The fields are final, so the views never change after construction, and no variables are
 * declared.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import selnevia.instagram.video.downloader.photo.view.view.PreviewTopBar;
import selnevia.instagram.video.downloader.photo.view.view.RingProgressBar;

public abstract class AbstractPreviewBinding extends ViewDataBinding {


    @NonNull
    public final ConstraintLayout clDesc;

    @NonNull
    public final ConstraintLayout clProfile;

    @NonNull
    public final ConstraintLayout clRemain;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final AppCompatImageView ivAvatar;

    @NonNull
    public final AppCompatImageView ivDownload;

    @NonNull
    public final LinearLayout llIndicator;

    /**
     * Filled from the view with id loading, which is slot 4 in
     * ActivityPostGalleryDetailBindingImpl.
     */
    @NonNull
    public final ContentLoadingProgressBar pbLoading;

    /**
     * Filled from the view with id mask, which is slot 5.
     */
    @NonNull
    public final View vMask;

    @NonNull
    public final PreviewTopBar previewTopBar;

    @NonNull
    public final RingProgressBar progressBar;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final AppCompatTextView tvDesc;

    @NonNull
    public final AppCompatTextView tvFold;

    @NonNull
    public final TextView tvRemain;

    @NonNull
    public final AppCompatTextView tvUserName;

    /**
     * Filled from the view with id vp2AlbumPreview, which is slot 1.
     */
    @NonNull
    public final ViewPager2 vpAlbumPreview;

    /**
     * Subclasses must pass the views in exactly this parameter order. ActivityPostGalleryDetailBindingImpl lists slot
     * indices to match, so reordering here means reordering its cast list too.
     */
    public AbstractPreviewBinding(Object component, View root, int includeIndex, ConstraintLayout mView1, ConstraintLayout mView2,ConstraintLayout mView3,ConstraintLayout mView4,ConstraintLayout mView5,AppCompatImageView mView6,AppCompatImageView mView7,LinearLayout mView8,ContentLoadingProgressBar mView9,View mView10,PreviewTopBar mView11,RingProgressBar mView12,TextView mView13,AppCompatTextView mView14,AppCompatTextView mView15,TextView mView16,AppCompatTextView mView17,ViewPager2 mView18) {
        // The int is forwarded as ViewDataBinding's local field count; the gallery subclass passes
        // 0 because it observes nothing.
        super(component, root, includeIndex);

        // This is slot 11, the clDesc id, in the subclass's cast list; the next two fields come
        // from slots 7 and 15.
        this.clDesc = mView1;
        this.clProfile = mView2;
        this.clRemain = mView3;
        // clRoot receives the layout root; ActivityPostGalleryDetailBindingImpl passes slot 0 in this position.
        this.clRoot = mView5;
        this.ivAvatar = mView6;
        this.ivDownload = mView7;
        this.llIndicator = mView8;
        this.pbLoading = mView9;
        this.vMask = mView10;
        this.previewTopBar = mView11;
        this.progressBar = mView12;
        this.tvAdd = mView13;
        this.tvDesc = mView14;
        this.tvFold = mView15;
        this.tvRemain = mView16;
        this.tvUserName = mView17;
        this.vpAlbumPreview = mView18;
    }
}

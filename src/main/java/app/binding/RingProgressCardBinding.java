/*
 * Abstract binding base for a card layout built around a RingProgressBar, with top and bottom
 * ConstraintLayouts, several cover, status and action images, progress and percent TextViews, and
 * divider views. The constructor takes twenty-four views in generated order but keeps seventeen as
 * public final fields. A static inflate() creates the binding for layout_home_task_view through
 * ViewDataBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.view.RingProgressBar;

public abstract class RingProgressCardBinding extends ViewDataBinding {

    /**
     * Fixed at 0 by the static block below.
     */
    public static final int CLASS_INIT;

    static {
        CLASS_INIT = 0;
    }

    public final ConstraintLayout clTop;
    public final ConstraintLayout clBottom;
    public final AppCompatImageView ivAvatar;
    public final AppCompatImageView ivAction;
    public final AppCompatImageView ivPlay;
    public final ImageView ivBadge;
    public final AppCompatImageView ivCover;
    public final ShapeableImageView ivCoverShape;
    public final ImageView ivSmall;
    public final ShapeableImageView ivShape;
    public final AppCompatImageView ivStatus;
    public final AppCompatImageView ivStatusIcon;
    public final View viewDivider;
    public final RingProgressBar ringProgress;
    public final TextView tvProgress;
    public final TextView tvPercent;
    public final View viewBottom;
    /**
     * barrier41, clMiddle, contentSpacer, spaceLeft, spaceRight, topSpacer and viewTop are passed
     * in but not kept, so code that needs them has to find them on the root view.
     */
    public RingProgressCardBinding(Object bindingComponent, View root, int localFieldCount
        , Barrier barrier41
        , ConstraintLayout clTop
        , ConstraintLayout clMiddle
        , ConstraintLayout clBottom
        , View contentSpacer
        , AppCompatImageView ivAvatar
        , AppCompatImageView ivAction
        , AppCompatImageView ivPlay
        , ImageView ivBadge
        , AppCompatImageView ivCover
        , ShapeableImageView ivCoverShape
        , ImageView ivSmall
        , ShapeableImageView ivShape
        , AppCompatImageView ivStatus
        , AppCompatImageView ivStatusIcon
        , View viewDivider
        , RingProgressBar ringProgress
        , Space spaceLeft
        , Space spaceRight
        , TextView tvProgress
        , TextView tvPercent
        , View topSpacer
        , View viewBottom
        , View viewTop
    ) {
        // Only the component, the root and the local field count go to ViewDataBinding; the views
        // are stored below.
        super(bindingComponent, root, localFieldCount);
        this.clTop = clTop;
        this.clBottom = clBottom;
        this.ivAvatar = ivAvatar;
        this.ivAction = ivAction;
        this.ivPlay = ivPlay;
        this.ivBadge = ivBadge;
        this.ivCover = ivCover;
        this.ivCoverShape = ivCoverShape;
        this.ivSmall = ivSmall;
        this.ivShape = ivShape;
        this.ivStatus = ivStatus;
        this.ivStatusIcon = ivStatusIcon;
        this.viewDivider = viewDivider;
        this.ringProgress = ringProgress;
        this.tvProgress = tvProgress;
        this.tvPercent = tvPercent;
        this.viewBottom = viewBottom;
    }

    /**
     * Inflates layout_home_task_view into root (attached when attachToRoot is true).
     */
    public static RingProgressCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal is generic and takes its result type from this return type, so the
        // binding made for layout_home_task_view must be a RingProgressCardBinding or the call
        // throws ClassCastException; no binding component is passed.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_home_task_view, root, attachToRoot, null);
    }
}


/*
 * Abstract binding base for a dialog layout with a CardView of counter and timing TextViews, exit
 * and cancel texts, and a FrameLayout container. The constructor keeps eleven of its fifteen views
 * as public final fields. A static inflate() creates a binding for dialog_exit_full without a
 * parent.
 */
package app.binding;

import android.view.LayoutInflater;
import selnevia.instagram.video.downloader.photo.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class StatisticsBinding extends ViewDataBinding {

    public static final int CLASS_INIT;

    static {
        CLASS_INIT = 0;
    }

    public final FrameLayout adContainer;
    public final CardView cvStatistics;
    public final ImageView ivBack;
    public final ShapeableImageView ivIcon;
    public final AppCompatTextView tvCancel;
    public final TextView tvCompleteCount;
    public final TextView tvDownloadingCount;
    public final AppCompatTextView tvExit;
    public final TextView tvOnlineTime;
    public final TextView tvSpeed;
    public final TextView tvUseData;
    /**
     * ivIconTop, line, tvMessage and viewLine are accepted but not stored.
     */
    public StatisticsBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout adContainer
        , CardView cvStatistics
        , ImageView ivBack
        , ShapeableImageView ivIcon
        , ImageView ivIconTop
        , View line
        , AppCompatTextView tvCancel
        , TextView tvCompleteCount
        , TextView tvDownloadingCount
        , AppCompatTextView tvExit
        , AppCompatTextView tvMessage
        , TextView tvOnlineTime
        , TextView tvSpeed
        , TextView tvUseData
        , View viewLine
    ) {
        super(bindingComponent, root, localFieldCount);
        this.adContainer = adContainer;
        this.cvStatistics = cvStatistics;
        this.ivBack = ivBack;
        this.ivIcon = ivIcon;
        this.tvCancel = tvCancel;
        this.tvCompleteCount = tvCompleteCount;
        this.tvDownloadingCount = tvDownloadingCount;
        this.tvExit = tvExit;
        this.tvOnlineTime = tvOnlineTime;
        this.tvSpeed = tvSpeed;
        this.tvUseData = tvUseData;
    }

    /**
     * Inflates dialog_exit_full with no parent.
     */
    public static StatisticsBinding inflate(LayoutInflater inflater) {
        // With a null root the inflater has no parent to build layout params from, so the root
        // view's layout_ attributes are ignored; the result must also be a StatisticsBinding, or
        // the inferred cast throws.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_exit_full, null, false, null);
    }
}

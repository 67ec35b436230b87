/*
 * Exposes the views of the reward layout and inflates that layout. A subclass supplies the views
 * already found by id, and the constructor copies them into final fields whose names differ from
 * the arguments. For example, iconDesc lands in titleView and info lands in footerText, so callers
 * must use the field names.
 */
package app.binding;

import android.view.View;
import selnevia.instagram.video.downloader.photo.R;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBindingBase extends ViewDataBinding {
    public static final int defaultVisibility = 0;
    public final ImageView closeIcon;

    public final ConstraintLayout contentLayout;
    public final TextView footerText;
    public final ImageView iconView;
    public final ConstraintLayout rootLayout;
    public final ContentLoadingProgressBar progressBar;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView titleView;

    public ProgressBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout2, ConstraintLayout contentLayout2, ImageView iconView2, ImageView iconShield, TextView iconDesc, ImageView closeIcon2, ContentLoadingProgressBar progressBar2, TextView title, TextView subtitle, TextView info) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout2;
        this.contentLayout = contentLayout2;
        this.iconView = iconView2;
        this.titleView = iconDesc;
        this.closeIcon = closeIcon2;
        this.progressBar = progressBar2;
        this.titleText = title;
        this.subtitleText = subtitle;
        this.footerText = info;
    }

    /**
     * Inflates layout_reward with no parent.
     */
    public static ProgressBindingBase inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the caller places the root itself. The
        // generic result is cast to this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_reward, null, false, null);
    }
}

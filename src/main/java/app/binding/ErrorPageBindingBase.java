package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ErrorPageBindingBase extends ViewDataBinding
{
    public final ImageView ivTopPic;
    public final TextView tvErrorTitle;
    public final TextView tvJumpBrowser;
    public final TextView tvMessage;
    public final TextView tvRefresh;

    /**
     * the Space is taken but not kept; LayoutNetworkErrorBindingImpl passes views[6] as tvJumpBrowser ahead of
     * views[4] and views[5], so the order here, not the slot order, decides each field
     */
    public ErrorPageBindingBase(final Object o, final View view, final int n, final ImageView ivTopPic, final Space space, final TextView tvErrorTitle, final TextView tvJumpBrowser, final TextView tvMessage, final TextView tvRefresh) {
        super(o, view, n);
        this.ivTopPic = ivTopPic;
        this.tvErrorTitle = tvErrorTitle;
        this.tvMessage = tvMessage;
        this.tvRefresh = tvRefresh;
        this.tvJumpBrowser = tvJumpBrowser;
    }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

/**
 * Base for the need-VPN dialog binding (dialog_need_vpn): the message and its one button.
 */
public abstract class NeedVpnBinding extends ViewDataBinding {
    public final TextView button;
    public final TextView textView;

    public NeedVpnBinding(Object bindingComponent, View root, int localFieldCount, TextView button, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.textView = textView;
    }

    /**
     * Inflates dialog_need_vpn with no parent.
     */
    public static NeedVpnBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_need_vpn, null, false, null);
    }
}

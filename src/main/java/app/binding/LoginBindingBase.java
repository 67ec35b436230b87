/*
 * Base type for the login dialog binding: its constructor takes the dialog's views, passes the
 * root to ViewDataBinding and keeps three TextViews as public fields, while inflate() builds the
 * binding from dialog_vip_login.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.view.TranslateTextView;

public abstract class LoginBindingBase extends ViewDataBinding {

    public LoginBindingBase(Object component, View view, int localFieldCount, LinearLayout flLoginIns,
            ImageView ivLoginPic, RelativeLayout rlPremium, TextView tvGetNow, TextView tvGetPremium,
            TranslateTextView tvMessage, TranslateTextView tvMessage1, TranslateTextView tvMessage2,
            TextView tvMessage3, TextView tvPremiumDesc, TextView tvPrivacyPolicy, TextView tvWhyLogin) {
        super(component, view, localFieldCount);
        // Of the views passed in, tvMessage3, tvPrivacyPolicy and tvWhyLogin are kept, as
        // message3Text, privacyPolicyText and whyLoginText.
        this.message3Text = tvMessage3;
        this.privacyPolicyText = tvPrivacyPolicy;
        this.whyLoginText = tvWhyLogin;
    }

    public static final int sDefaultIndex = 0;

    /**
     * Inflates dialog_vip_login with no parent.
     */
    public static LoginBindingBase inflate(LayoutInflater inflater) {
        // inflateInternal is generic, so its result is returned as LoginBindingBase with no
        // explicit cast; the root is left unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_vip_login, null, false, null);
    }

    public final TextView message3Text;
    public final TextView privacyPolicyText;
    public final TextView whyLoginText;
}

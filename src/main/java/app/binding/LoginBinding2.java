/*
 * Abstract binding for the dialog_login layout. Its constructor accepts eight views but keeps only
 * tvMessage3, tvPrivacyPolicy and tvWhyLogin as public fields, and inflate creates the layout
 * without a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.view.TranslateTextView;

public abstract class LoginBinding2 extends ViewDataBinding {

    public final TextView tvMessage3;

    public final TextView tvPrivacyPolicy;

    public final TextView tvWhyLogin;

    public LoginBinding2(Object bindingComponent, View root,
                         int localFieldCount, RelativeLayout flLoginIns, ImageView
                                 ivLoginPic, TranslateTextView tvMessage, TranslateTextView tvMessage1, TranslateTextView tvMessage2, TextView tvMessage3,
                         TextView tvPrivacyPolicy, TextView tvWhyLogin) {
        super(bindingComponent, root, localFieldCount);
        this.tvMessage3 = tvMessage3;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvWhyLogin = tvWhyLogin;
    }

    public static final int DEFAULT_ID = 0;

    /**
     * Inflates dialog_login with no parent.
     */
    public static LoginBinding2 inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the returned root is not attached, and the
        // root's layout params are not applied until the caller adds it to a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_login, null, false, null);
    }

}

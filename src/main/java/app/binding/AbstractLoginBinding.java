package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the login layout. All views are final and are set once in the constructor.
 */
public abstract class AbstractLoginBinding extends ViewDataBinding {


    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final RelativeLayout rlLogin;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvDescription2;

    @NonNull
    public final TextView tvPrivacyPolicy;

    @NonNull
    public final TextView tvUserName;

    /**
     * Parameter order is avatar, login row, description, second description, privacy policy, user
     * name. LayoutLoginBindingImpl casts its slots in this order, not in id order.
     */
    public AbstractLoginBinding(Object component, View root, int includeIndex, ImageView mView1, RelativeLayout mView2,TextView mView3,TextView mView4,TextView mView5,TextView mView6) {
        super(component, root, includeIndex);

        this.ivAvatar = mView1;
        this.rlLogin = mView2;
        this.tvDescription = mView3;
        this.tvDescription2 = mView4;
        this.tvPrivacyPolicy = mView5;
        this.tvUserName = mView6;
    }
}

/*
 * Base type for the premium screen binding: it keeps the included purchase bar binding, the close
 * image and the buy text from its constructor, and holds the ActionHandler view model that
 * subclasses assign through setViewModel().
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import viewmodel.ActionHandler;

public abstract class PremiumBindingBase extends ViewDataBinding {

    /**
     * Written by setViewModel(); in VipFragmentBindingImpl it may be null, and clicks and the
     * LiveData lookup then do nothing.
     */
    public ActionHandler viewModel;

    public PremiumBindingBase(Object component, View view, int localFieldCount,
            ConstraintLayout clHead, ActionBarBinding includePurchase, ImageView ivBg, ImageView ivClose,
            ImageView ivRight1, ImageView ivRight2, ImageView ivRight3, ImageView ivRight4, ImageView ivRight5,
            TextView tvBuy, TextView tvPaymentIntro, TextView tvSubTitle, TextView tvTitle, TextView tvVipRight1,
            TextView tvVipRight2, TextView tvVipRight3, TextView tvVipRight4,
            TextView tvVipRight5) {
        super(component, view, localFieldCount);
        this.includePurchase = includePurchase;
        this.ivClose = ivClose;
        this.tvBuy = tvBuy;
    }

    public abstract void setViewModel(ActionHandler viewModel);

    public final TextView tvBuy;
    public final ActionBarBinding includePurchase;
    public final ImageView ivClose;
}

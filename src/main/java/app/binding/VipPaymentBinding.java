/*
 * Abstract binding base for a payment layout with a header, icon-and-text rows, a buy text, an
 * intro, a close icon and an included layout bound by SkuPairBindingBase. It keeps three views and
 * the nested binding as fields and holds an ActionHandler. It leaves setViewModel() to subclasses
 * such as VipProxyFragmentBindingImpl.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import viewmodel.ActionHandler;

public abstract class VipPaymentBinding extends ViewDataBinding {
    /**
     * libInclude is the binding component and is passed straight to ViewDataBinding.
     */
    public VipPaymentBinding(Object libInclude
        , @NonNull View rootView
        , final int localBindingCount
        , ConstraintLayout clHead
        , @Nullable SkuPairBindingBase includePurchase
        , ImageView ivBg
        , ImageView ivClose
        , ImageView ivRight1
        , ImageView ivRight2
        , ImageView ivRight3
        , ImageView ivRight4
        , TextView tvBuy
        , TextView tvPaymentIntro
        , TextView tvSubTitle
        , TextView tvTitle
        , TextView tvVipRight1
        , TextView tvVipRight2
        , TextView tvVipRight3
        , TextView tvVipRight4
    ) {
        super(libInclude, rootView, localBindingCount);
        this.includePurchase = includePurchase;
        this.ivClose = ivClose;
        this.tvBuy = tvBuy;
        this.tvSubTitle = tvSubTitle;
    }
    @Nullable
    public final SkuPairBindingBase includePurchase;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.TextView tvBuy;
    @NonNull
    public final android.widget.TextView tvSubTitle;

   /**
    * Subclasses read it in executeBindings() and click handling; set it through setViewModel() so
    * that a rebind is requested.
    */
   @Nullable
   public ActionHandler viewModel;

   public abstract void setViewModel(@Nullable ActionHandler viewModel);
}

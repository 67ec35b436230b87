/*
 * Abstract binding for one purchasable item. It exposes the item's layout and text views and
 * declares the three setters that IncludePurchase2BindingImpl calls to push selection, discount
 * and SkuDetails into it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.SkuDetails;

public abstract class SkuItemBinding extends ViewDataBinding {
    public final ConstraintLayout skuLayout;
    public final TextView skuText;
    /**
     * Boxed, so null can arrive: IncludePurchase2BindingImpl passes the discount LiveData's value,
     * which is null until that LiveData is set.
     */
    public Boolean selected;
    public Boolean discounted;
    public SkuDetails skuDetails;

    public SkuItemBinding(Object bindingComponent, View root,
                          int localFieldCount, ConstraintLayout skuLayout, LinearLayout discountLayout, TextView skuText) {
        super(bindingComponent, root, localFieldCount);
        this.skuLayout = skuLayout;
        this.skuText = skuText;
    }

    public abstract void setSelected(Boolean selected);

    public abstract void setDiscounted(Boolean discounted);

    public abstract void setSkuDetails(SkuDetails skuDetails);
}

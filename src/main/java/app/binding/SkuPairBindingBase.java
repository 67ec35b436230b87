/*
 * Holds two sku_item row bindings passed in by a subclass, plus a public mutable ActionHandler
 * field. Setting the handler through setActionHandler is left for each subclass to implement.
 */
package app.binding;

import android.view.View;
import android.widget.Space;

import androidx.databinding.ViewDataBinding;

import viewmodel.ActionHandler;

public abstract class SkuPairBindingBase extends ViewDataBinding {
    public final SkuItemBinding firstItem;
    public final SkuItemBinding secondItem;
    public ActionHandler viewModel;

    public abstract void setActionHandler(ActionHandler actionHandler);

    public SkuPairBindingBase(Object bindingComponent, View root, int localFieldCount, SkuItemBinding firstItem2, SkuItemBinding secondItem2, Space space) {
        super(bindingComponent, root, localFieldCount);
        this.firstItem = firstItem2;
        this.secondItem = secondItem2;
    }
}

/*
 * Binds a layout that includes two sku_item layouts to an ActionHandler. setActionHandler stores
 * the handler and marks every derived value dirty. executeBindings then reads the handler's
 * selected index, the two SkuDetails and the discount flag from LiveData, registers this binding
 * as their observer, pushes the values into the two child bindings and runs the children's
 * bindings in the same pass. LiveData changes come back through onFieldChange, which sets one
 * dirty bit so the next pass re-reads only that source. Clicks on either child root reach
 * onItemClick, which reports index 0 or 1 to the handler.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import viewmodel.ActionHandler;

import com.android.billingclient.api.SkuDetails;

import selnevia.instagram.video.downloader.photo.R;
import app.click3.ItemClickListener;

public class IncludePurchase2BindingImpl extends SkuPairBindingBase implements ItemClickListener.ItemClickCallback {

    /**
     * Describes the two sku_item includes inside the root at layout index 0. They land at slots 1
     * and 2 of the bindings array as SkuItemBinding objects rather than plain views; 4 is the
     * array size.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray VIEW_IDS;

    static {
        INCLUDED_LAYOUTS.setIncludes(0, new String[]{"sku_item", "sku_item"}, new int[]{1, 2}, new int[]{R.layout.sku_item, R.layout.sku_item});
        VIEW_IDS = new SparseIntArray();
        // Slot 3 is the Space view, the only non-included view looked up by id.
        VIEW_IDS.put(R.id.sp_item, 3);
    }

    public final View.OnClickListener primaryClickListener;
    public final View.OnClickListener secondaryClickListener;
    /**
     * Bit meanings are listed in the flag mapping below; the initial all-ones value is replaced by
     * 0x80 in the constructor's invalidateAll.
     */
    public long dirtyFlags = -1;

    public IncludePurchase2BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private IncludePurchase2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local field ids: 0 to 3 for the handler's LiveData and 4 and 5 for the two child
        // bindings, matching the cases in onFieldChange.
        super(bindingComponent, root, 6,
                (SkuItemBinding) bindings[1],
                (SkuItemBinding) bindings[2],
                (Space) bindings[3]);
        // Registering each child as a contained binding routes a rebind requested by the child
        // through this binding; the null checks skip an include whose binding was not created.
        if (firstItem != null) {
            setContainedBinding(firstItem);
        }
        if (secondItem != null) {
            setContainedBinding(secondItem);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Both listeners are built once here and attached in executeBindings only when the
        // invalidateAll bit 0x80 is set, so later partial rebinds leave them in place.
        primaryClickListener = new ItemClickListener(this, 1);
        secondaryClickListener = new ItemClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void setActionHandler(ActionHandler actionHandler) {
        // Only the dirty flag is guarded by the lock. Bit 0x40 falls in every mask executeBindings
        // checks for handler data (0xc1, 0xc2, 0xc4, 0xc8), so a new handler makes all four
        // LiveData be re-read and re-registered.
        this.viewModel = actionHandler;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        // 4 is the same variable id that setVariable accepts.
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, View v) {
        // listener 1 selects the first sku, listener 2 the second
        switch (position) {
            case 1: {
                ActionHandler viewModel = this.viewModel;
                // With no handler set, a click is ignored.
                boolean isNonNull = viewModel != null;
                if (isNonNull) {
                    viewModel.onSkuClick(v, 0);
                }
                break;
            }
            case 2: {
                ActionHandler viewModel = this.viewModel;
                boolean isNonNull = viewModel != null;
                if (isNonNull) {
                    viewModel.onSkuClick(v, 1);
                }

                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The handler is copied to a local once, so every block below works on the same instance
        // even if setActionHandler runs during this pass.
        ActionHandler viewModel = this.viewModel;
        boolean viewModelItem1IsSelected = false;
        boolean viewModelItem0IsSelected = false;
        SkuDetails viewModelSkuDetailsItem0 = null;
        SkuDetails viewModelSkuDetailsItem1 = null;
        Boolean viewModelDiscounted = null;
        LiveData selectedIndex = null;
        int selectedIndex_1;
        LiveData skuDetailsItem0 = null;
        LiveData discounted = null;
        LiveData skuDetailsItem1 = null;
        // 0xcf is the union of the four data masks below, so a pass caused only by a child change
        // (0x10 or 0x20) skips all reading.
        if ((dirtyFlags & 0xcfL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    selectedIndex = viewModel.selectedIndex;
                }
                // Called even when the handler is null: passing null drops the earlier observation
                // under id 0, so an old handler's LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, selectedIndex);
                Integer value_selectedIndex = null;
                if (selectedIndex != null) {
                    value_selectedIndex = (Integer) selectedIndex.getValue();
                }
                // a missing index unboxes to 0
                selectedIndex_1 = ViewDataBinding.safeUnbox(value_selectedIndex);
                // Example: index 1 selects only the second item, while any index other than 0 or 1
                // selects neither.
                viewModelItem1IsSelected = selectedIndex_1 == 1;
                viewModelItem0IsSelected = selectedIndex_1 == 0;
            }
            // Runs on 0x2 (item 0 changed), 0x40 (new handler) or 0x80 (invalidateAll); the other
            // data blocks follow the same pattern with 0x1, 0x4 and 0x8.
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    skuDetailsItem0 = viewModel.getSkuDetails(0);
                }
                updateLiveDataRegistration(1, skuDetailsItem0);
                if (skuDetailsItem0 != null) {
                    viewModelSkuDetailsItem0 = (SkuDetails) skuDetailsItem0.getValue();
                }
            }

            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    discounted = viewModel.discounted;
                }
                updateLiveDataRegistration(2, discounted);
                if (discounted != null) {
                    viewModelDiscounted = (Boolean) discounted.getValue();
                }
            }

            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModel != null) {
                    skuDetailsItem1 = viewModel.getSkuDetails(1);
                }
                updateLiveDataRegistration(3, skuDetailsItem1);
                if (skuDetailsItem1 != null) {
                    viewModelSkuDetailsItem1 = (SkuDetails) skuDetailsItem1.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            {
                this.firstItem.getRoot().setOnClickListener(this.primaryClickListener);
            }
            {
                this.secondItem.getRoot().setOnClickListener(this.secondaryClickListener);
            }
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            {
                firstItem.setSelected(viewModelItem0IsSelected);
            }
            {
                secondItem.setSelected(viewModelItem1IsSelected);
            }
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            {
                // Both items get the same discount value, which is null while the LiveData holds
                // no value.
                firstItem.setDiscounted(viewModelDiscounted);
            }
            {
                secondItem.setDiscounted(viewModelDiscounted);
            }
        }
        // Each child gets only its own SkuDetails, so a change to one item's LiveData rebinds only
        // that child's details.
        if ((dirtyFlags & 0xc2L) != 0) {
            {
                firstItem.setSkuDetails(viewModelSkuDetailsItem0);
            }
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            {
                secondItem.setSkuDetails(viewModelSkuDetailsItem1);
            }
        }
        // Children run last, after all the setters above, so their views show this pass's values
        // at once instead of waiting for their own scheduled rebind.
        executeBindingsOn(firstItem);

        executeBindingsOn(secondItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included child also counts as pending for this binding.
        if (firstItem.hasPendingBindings()) {
            return true;
        }
        if (secondItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x80 is set; it is part of every mask in executeBindings, so the next pass
            // rebinds everything and attaches the click listeners.
            dirtyFlags = 0x80L;
        }
        firstItem.invalidateAll();
        secondItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id maps to one dirty bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8, 4 to
        // 0x10 and 5 to 0x20. Returning true makes the framework request a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeActionHandlerSelectedIndex((androidx.lifecycle.LiveData) object, fieldId);
            case 1:
                return onChangeActionHandlerSkuDetailsItem0((LiveData) object, fieldId);
            case 2:
                return onChangeActionHandlerDiscounted((androidx.lifecycle.LiveData) object, fieldId);
            case 3:
                return onChangeActionHandlerSkuDetailsItem1((LiveData) object, fieldId);
            case 4:
                return onChangeSpRecyclerItem0((SkuItemBinding) object, fieldId);
            case 5:
                return onChangeSpRecyclerItem1((SkuItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeActionHandlerSelectedIndex(androidx.lifecycle.LiveData LiveDataSelectedIndex, int fieldId) {
        // Only field id 0, which the LiveData observer reports for a value change, marks the bit;
        // other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeActionHandlerSkuDetailsItem0(LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeActionHandlerDiscounted(androidx.lifecycle.LiveData discountedData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeActionHandlerSkuDetailsItem1(LiveData LiveDataSkuDetailsItem1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x10, which no data mask in executeBindings includes, so it only keeps
     * hasPendingBindings true until the next pass.
     */
    private boolean onChangeSpRecyclerItem0(SkuItemBinding spRecyclerItem0, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpRecyclerItem1(SkuItemBinding spRecyclerItem1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passing the owner to both children lets their own LiveData observations follow the same
        // lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        firstItem.setLifecycleOwner(lifecycleOwner);
        secondItem.setLifecycleOwner(lifecycleOwner);
    }
    /* flag mapping
        flag 0 (0x1L): actionHandler.selectedIndex
        flag 1 (0x2L): actionHandler.skuDetails.item0
        flag 2 (0x4L): actionHandler.discounted
        flag 3 (0x8L): actionHandler.skuDetails.item1
        flag 4 (0x10L): firstItem
        flag 5 (0x20L): secondItem
        flag 6 (0x40L): actionHandler
        flag 7 (0x80L): invalidateAll
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the BR id of the actionHandler variable
        if (variableId == 4) {
            // A variable that is not an ActionHandler throws ClassCastException here; null clears
            // the handler and still marks everything dirty.
            setActionHandler((ActionHandler) variable);
            return true;
        }
        return false;
    }
}

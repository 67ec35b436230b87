/*
 * Binds the premium screen, whose purchase bar is an included layout with its own binding. A
 * TextView inside the inner container gets a click listener and a selected state driven by the
 * view model. setViewModel() raises a dirty bit and requests a rebind. executeBindings() then
 * watches the view model's purchasePending LiveData, hands the view model to the included binding,
 * sets the click listener on a full rebind only, and finally runs the included binding's own pass.
 * Pending state, invalidation and the lifecycle owner are forwarded to the included binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import selnevia.instagram.video.downloader.photo.R;

import adapter.BindingAdapters;
import app.click3.ItemClickListener;
import viewmodel.ActionHandler;

public class VipFragmentBindingImpl extends PremiumBindingBase
        implements ItemClickListener.ItemClickCallback {

    public static final ViewDataBinding.IncludedLayouts includeBindings;
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are 21 slots in all; the include lives under slot 1 and its binding is stored in
        // slot 3, which the constructor passes on as includePurchase.
        includeBindings = new ViewDataBinding.IncludedLayouts(21);
        includeBindings.setIncludes(1, new String[]{"include_purchase_1"},
                new int[]{3}, new int[]{R.layout.include_purchase_1});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_head, 4);
        sViewsWithIds.put(R.id.ivBg, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.tvSubTitle, 7);
        sViewsWithIds.put(R.id.ivRight1, 8);
        sViewsWithIds.put(R.id.tvVipRight1, 9);
        sViewsWithIds.put(R.id.ivRight2, 10);
        sViewsWithIds.put(R.id.tvVipRight2, 11);
        sViewsWithIds.put(R.id.ivRight3, 12);
        sViewsWithIds.put(R.id.tvVipRight3, 13);
        sViewsWithIds.put(R.id.ivRight4, 14);
        sViewsWithIds.put(R.id.tvVipRight4, 15);
        sViewsWithIds.put(R.id.ivRight5, 16);
        sViewsWithIds.put(R.id.tvVipRight5, 17);
        sViewsWithIds.put(R.id.tvBuy, 18);
        sViewsWithIds.put(R.id.tvPaymentIntro, 19);
        sViewsWithIds.put(R.id.ivClose, 20);
    }
    /**
     * Bits are 1 purchasePending changed, 2 included binding changed, 4 viewModel set and 8 full
     * rebind. The constructor's invalidateAll() replaces the starting -1 with 8.
     */
    public long dirtyFlags = -1L;
    public final TextView mboundView2;
    public final View.OnClickListener mCallback4;

    public VipFragmentBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 21, includeBindings, sViewsWithIds));
    }

    private VipFragmentBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // 2 local fields: id 0 is the purchasePending LiveData and id 1 is includePurchase,
        // matching the cases in onFieldChange().
        super(component, view, 2,
                (ConstraintLayout) bindings[4],
                (ActionBarBinding) bindings[3],
                (ImageView) bindings[5],
                (ImageView) bindings[20],
                (ImageView) bindings[8],
                (ImageView) bindings[10],
                (ImageView) bindings[12],
                (ImageView) bindings[14],
                (ImageView) bindings[16],
                (TextView) bindings[18],
                (TextView) bindings[19],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[9],
                (TextView) bindings[11],
                (TextView) bindings[13],
                (TextView) bindings[15],
                (TextView) bindings[17]);
        ActionBarBinding actionBarBinding = includePurchase;
        // Makes this binding the container of the included binding; the null check skips this when
        // mapBindings left slot 3 empty.
        if (actionBarBinding != null) {
            setContainedBinding(actionBarBinding);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        mboundView2 = (TextView) bindings[2];
        mboundView2.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Built with this binding as its ItemClickCallback; onItemClick() below does not look at
        // the source id.
        mCallback4 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setViewModel(ActionHandler viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 falls in masks 13 and 12, so the next pass re-registers the LiveData,
            // recomputes the selected state and passes the new view model to the included binding,
            // but leaves the click listener alone.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Reads the field at click time, so a view model set after the listener was attached is
        // still used; with none set, the click is dropped.
        ActionHandler viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = viewModel != null;
        if (viewModelJavaLangObjectNull) {
            viewModel.onClick(view);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ActionHandler viewModel = this.viewModel;
        Boolean viewModelPurchasePendingValue;
        boolean viewModelPurchasePendingInt = false;
        // Mask 13 is purchasePending (1), viewModel (4) or a full rebind (8); a null LiveData
        // value unboxes to false.
        long part1 = dirtyFlags & 13;
        if (part1 != 0) {
            LiveData<Boolean> viewModelPurchasePending;
            if (viewModel != null) {
                viewModelPurchasePending = viewModel.purchasePending;
            } else {
                viewModelPurchasePending = null;
            }
            // Id 0 here is the id onFieldChange() routes to onChangeViewModelPurchasePending. With a null
            // viewModel, null is passed.
            updateLiveDataRegistration(0, viewModelPurchasePending);
            if (viewModelPurchasePending != null) {
                viewModelPurchasePendingValue = viewModelPurchasePending.getValue();
            } else {
                viewModelPurchasePendingValue = null;
            }

            viewModelPurchasePendingInt = ViewDataBinding.safeUnbox(viewModelPurchasePendingValue);

        }

        // Under mask 12, the included binding is handed the view model, possibly null, whenever it
        // changes or on a full rebind.
        if ((dirtyFlags & 12) != 0) {
            includePurchase.setActionHandler(viewModel);
        }

        // The listener never changes, so it is attached only on a full rebind (bit 8).
        if ((dirtyFlags & 8) != 0) {

            this.mboundView2.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 13) != 0) {

            BindingAdapters.setSelected(mboundView2, viewModelPurchasePendingInt);
        }

        // Runs last, so the included binding binds with the handler just passed to it.
        executeBindingsOn(includePurchase);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includePurchase.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
        }
        // Invalidates the included binding too, so a full rebind redraws the purchase bar as well.
        includePurchase.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPurchasePending((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeIncludePurchase((ActionBarBinding) object, fieldId);
        }
        return false;
    }


    private boolean onChangeViewModelPurchasePending(LiveData<Boolean> viewModelPurchasePending, int fieldId) {
        // fieldId 0 is the id for a change to the whole object, which is what a LiveData update
        // reports; returning true tells the caller that the binding became dirty.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludePurchase(ActionBarBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included binding gets the same owner; LiveData registered through
        // updateLiveDataRegistration() is observed only while an owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        includePurchase.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the BR id of the viewModel variable
        if (variableId == 4) {
            setViewModel((ActionHandler) variable);
            return true;
        }
        return false;
    }
}

package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapter.BindingAdapters;
import selnevia.instagram.video.downloader.photo.R;
import app.click3.ItemClickListener;
import viewmodel.ActionHandler;

/**
 * Concrete payment binding. It implements ItemClickCallback so tvRestore's click listener comes
 * back through onItemClick, which passes the clicked view to the view model.
 */
public class VipProxyFragmentBindingImpl extends VipPaymentBinding implements ItemClickListener.ItemClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The size of 19 matches the slot count passed to mapBindings(). Slot 3, listed in the include entry
        // for include_purchase_2, is read back as includePurchase.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, new String[] {"include_purchase_2"}, new int[] {3}, new int[] {selnevia.instagram.video.downloader.photo.R.layout.include_purchase_2});
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 4 to 18. Slots 0, 1 and 2 have no id entry here and are read directly in
        // the constructor.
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
        sViewsWithIds.put(R.id.tvBuy, 16);
        sViewsWithIds.put(R.id.tvPaymentIntro, 17);
        sViewsWithIds.put(R.id.ivClose, 18);
    }
    /**
     * Starts with every bit set. invalidateAll() in the constructor then replaces this with 0x8 alone.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.TextView tvRestore;
    @Nullable
    public final android.view.View.OnClickListener mCallback11;

    public VipProxyFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 19 and the include table must agree with the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private VipProxyFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 means field 0 is includePurchase and field 1 is
        // viewModel.enabledState, matching the ids handled in onFieldChange().
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (SkuPairBindingBase) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            );
        // the included purchase layout is owned by this binding
        if (this.includePurchase != null) {
            setContainedBinding(this.includePurchase);
        }
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[1]).setTag(null);
        // Read from slot 2, which has no id entry in sViewsWithIds.
        this.tvRestore = (android.widget.TextView) bindings[2];
        this.tvRestore.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // Created before invalidateAll() sets flag 0x8, the flag under which executeBindings() attaches it to tvRestore.
        mCallback11 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding receives the same lifecycle owner as this one.
        VipProxyFragmentBindingImpl.this.includePurchase.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable ActionHandler viewModel) {
        // The handler is stored before flag 2 (0x4) is set, so the next executeBindings() pass reads the new
        // value.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position,android.view.View callbackArg_0) {
        // localize variables for thread safety
        ActionHandler vm = viewModel;
        boolean viewModelJavaLangObjectNull = false;

        // Holds true when vm is not null.
        viewModelJavaLangObjectNull = (vm) != (null);
        if (viewModelJavaLangObjectNull) {



            vm.onClick(callbackArg_0);
        }
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock. A change that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ActionHandler viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabledState = null;
        boolean viewModelJavaLangObjectNull = false;
        boolean androidxLifecycleLiveDataJavaLangBooleanViewModelEnabledStateViewModelEnabledStateGetValue = false;
        java.lang.Boolean viewModelEnabledStateGetValue = null;

        // 0xe covers flags 1, 2 and 3: a changed enabledState, a new viewModel, or a full rebind.
        // For example, setViewModel sets 0x4, and 0x4 & 0xe = 0x4, so this block runs.
        if ((dirtyFlags & 0xeL) != 0) {



                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.enabledState
                    viewModelEnabledState = viewModel.enabledState;
                }
                // Reached with null when no view model is set.
                updateLiveDataRegistration(1, viewModelEnabledState);


                if (viewModelEnabledState != null) {
                    // read the current enabled state
                    viewModelEnabledStateGetValue = viewModelEnabledState.getValue();
                }


                // unbox the enabled state, null counting as false
                androidxLifecycleLiveDataJavaLangBooleanViewModelEnabledStateViewModelEnabledStateGetValue = ViewDataBinding.safeUnbox(viewModelEnabledStateGetValue);
        }
        // 0xc covers only flags 2 and 3. An enabledState change alone (0x2 & 0xc = 0) skips
        // handing the handler to the include.
        if ((dirtyFlags & 0xcL) != 0) {

                VipProxyFragmentBindingImpl.this.includePurchase.setActionHandler(viewModel);
        }
        // Attached only on a full rebind (0x8, set by invalidateAll()). A new view model alone does not
        // re-attach it.
        if ((dirtyFlags & 0x8L) != 0) {

            this.tvRestore.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With no view model, no LiveData, or a null value, tvRestore receives false.
            BindingAdapters.setEnabled(this.tvRestore, androidxLifecycleLiveDataJavaLangBooleanViewModelEnabledStateViewModelEnabledStateGetValue);
        }
        executeBindingsOn(includePurchase);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includePurchase.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        this.includePurchase.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludePurchase((SkuPairBindingBase) variable, fieldId);
            case 1 :
                return onChangeViewModelEnabledState((LiveData<Boolean>) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludePurchase(SkuPairBindingBase includePurchase, int fieldId) {
        // Only fieldId 0 marks flag 0 (0x1) and returns true. Other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnabledState(LiveData<Boolean> ViewModelEnabledState, int fieldId) {
        // fieldId 0 sets flag 1 (0x2), so the 0xe branches in executeBindings() re-read enabledState on the next
        // pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): includePurchase
        flag 1 (0x2L): viewModel.enabledState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/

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

/*
 * Binds a screen built from a view stub, an included error page, an included login panel and three
 * text views, driven by a PageViewModel. Setting the model, or a change in its isLoading LiveData
 * or its showLogin field, sets a dirty bit. executeBindings takes and clears the bits under the
 * lock, reads only the values whose bits are set, and applies them with
 * BindingAdapters.setVisible. The two includes, and the stub's binding once the stub has been
 * inflated, run after the text views on every pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import adapter.BindingAdapters;
import app.click2.PageViewModel;
import selnevia.instagram.video.downloader.photo.R;

public class LayoutValdeNorBindingImpl extends LoginBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIds;

    static {
        // Ten slots: the root at 0, tagged text views at 1 to 3, includes at 4 (error page) and 5
        // (login panel), and id-only views at 6 to 9.
        includes = new ViewDataBinding.IncludedLayouts(10);
        includes.setIncludes(0, new String[]{"layout_network_error", "layout_login"}, new int[]{4, 5},
                new int[]{R.layout.layout_network_error, R.layout.layout_login});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.rvStub, 6);
        viewIds.put(R.id.clBottom, 7);
        viewIds.put(R.id.tvSelect, 8);
        viewIds.put(R.id.loading, 9);
    }

    public long dirtyFlags = -1;

    public LayoutValdeNorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIds));
    }

    private LayoutValdeNorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, 0 to 3, match onFieldChange. The casts follow the order of the
        // superclass constructor's parameters.
        super(bindingComponent, root, 4
                , (ConstraintLayout) bindings[7]
                , (ErrorPageBindingBase) bindings[4]
                , (AbstractLoginBinding) bindings[5]
                , (ContentLoadingProgressBar) bindings[9]
                , new ViewStubProxy((ViewStub) bindings[6])
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[8]
        );
        setContainedBinding(this.emptyLayout);
        setContainedBinding(this.loginLayout);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Makes this binding the stub proxy's container, so a binding created when the stub
        // inflates belongs to this one.
        this.rvStub.setContainingBinding(this);
        this.tvDownloadAll.setTag(null);
        this.tvRemain.setTag(null);
        this.tvDownload.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(PageViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Flag 4 (0x10) is inside both 0x31 and 0x32, so the next pass reads isLoading and
            // showLogin from the new model and re-registers both.
            this.dirtyFlags |= 0x10L;
        }
        // 4 is the BR id of the viewModel variable
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean booleanUnboxShowLogin = false;
        boolean viewModelIsLoadingGetValue = false;
        PageViewModel viewModel = this.viewModel;

        // 0x33 joins the two read masks; bit 0x4 (login include) and bit 0x8 (error page) lie
        // outside it. Worked case: a showLogin change sets 0x2. 0x2 & 0x31 is 0 and 0x2 & 0x32 is
        // non-zero, so only showLogin is read and only tvDownloadAll and tvDownload are set.
        if ((dirtyFlags & 0x33L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<Boolean> viewModelIsLoading = null;
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading;
                }
                // Slot 0 here must match case 0 in onFieldChange, which sets 0x1, the bit inside
                // 0x31.
                updateLiveDataRegistration(0, viewModelIsLoading);
                viewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(
                        viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<Boolean> viewModelShowLogin = null;
                if (viewModel != null) {
                    // read viewModel.showLogin
                    viewModelShowLogin = viewModel.showLogin;
                }
                updateRegistration(1, viewModelShowLogin);
                // A null field or a null value unboxes to false.
                booleanUnboxShowLogin = ViewDataBinding.safeUnbox(
                        viewModelShowLogin != null ? viewModelShowLogin.get() : null);
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            BindingAdapters.setVisible(this.tvDownloadAll, booleanUnboxShowLogin);
            BindingAdapters.setVisible(this.tvDownload, booleanUnboxShowLogin);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.setVisible(this.tvRemain, viewModelIsLoadingGetValue);
        }
        executeBindingsOn(emptyLayout);
        executeBindingsOn(loginLayout);
        // The stub's binding exists only after the stub is inflated, so before that there is
        // nothing to run.
        if (rvStub.getBinding() != null) {
            executeBindingsOn(rvStub.getBinding());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Looks only at this binding's bits and the two includes; the stub's binding is not
        // checked.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        if (loginLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x20 over any bits already set. 0x20 lies in both masks, so the next pass
            // reads and sets everything.
            dirtyFlags = 0x20L;
        }
        emptyLayout.invalidateAll();
        loginLayout.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot order here differs from the flag order: slot 2 is the login include with bit
        // 0x4, and slot 3 is the error page with bit 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelShowLogin((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeLayoutLogin((AbstractLoginBinding) object, fieldId);
            case 3 :
                return onChangeLayoutNetworkError((ErrorPageBindingBase) object, fieldId);
        }
        return false;
    }
    // field id 0 is the "all properties" id, sent when the whole object changed
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLogin(ObservableField<Boolean> ViewModelShowLogin, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutLogin(AbstractLoginBinding LayoutLogin, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutNetworkError(ErrorPageBindingBase LayoutNetworkError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same lifecycle owner as this binding.
        emptyLayout.setLifecycleOwner(lifecycleOwner);
        loginLayout.setLifecycleOwner(lifecycleOwner);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel.showLogin
        flag 2 (0x4L): loginLayout
        flag 3 (0x8L): emptyLayout
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the BR id of the viewModel variable
        if (variableId == 4) {
            // A handled id returns true; any other id returns false without touching the model.
            setViewModel((PageViewModel) variable);
            return true;
        }
        return false;
    }
}

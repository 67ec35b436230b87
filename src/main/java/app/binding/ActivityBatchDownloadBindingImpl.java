/*
 * Keeps the views of the batch download screen in step with a PageViewModel. Setting the view
 * model, or a change in one of its four observed values, sets a bit in dirtyFlags and asks for a
 * rebind. executeBindings then takes and clears the bits under the lock, reads only the values
 * whose bits are set, and shows or hides the matching views through BindingAdapters.setVisible.
 * The included error page and login bindings share this binding's lifecycle owner, are invalidated
 * with it, and run after its own views on every pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import adapter.BindingAdapters;
import app.click2.PageViewModel;
import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.WebContainerDecor;

/**
 * Binds activity_batch_download: the included error page and login panel, the views its screens
 * read by id, and navigation icons and text views driven by PageViewModel. Slot and flag numbers
 * differ from LayoutValdeNorBindingImpl.
 */
public class ActivityBatchDownloadBindingImpl extends ActivityBatchDownloadBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIds;

    static {
        // 27 slots cover indices 0 to 26: tagged views take 0 to 6, includes take 7 and 8, and
        // id-only views take 9 to 26.
        includes = new ViewDataBinding.IncludedLayouts(27);
        // The first argument 0 puts both includes under the root view at index 0. Each name, slot
        // and layout resource line up by position, so layout_network_error fills slot 7 and
        // layout_login fills slot 8.
        includes.setIncludes(0, new String[]{"layout_network_error", "layout_login"}, new int[]{7, 8},
                new int[]{R.layout.layout_network_error, R.layout.layout_login});
        // Views with an id but no binding tag are found through this map. Each value is the slot
        // that mapBindings fills, and the constructor reads the slots back by the same numbers.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.clActionBar, 9);
        viewIds.put(R.id.tvTitle, 10);
        viewIds.put(R.id.adContainer, 11);
        viewIds.put(R.id.refreshLayout, 12);
        viewIds.put(R.id.recyclerView, 13);
        viewIds.put(R.id.clBottom, 14);
        viewIds.put(R.id.webContainerDecor, 15);
        viewIds.put(R.id.ivBack, 16);
        viewIds.put(R.id.ivMore, 17);
        viewIds.put(R.id.ivSearch, 18);
        viewIds.put(R.id.rlHeader, 19);
        viewIds.put(R.id.tvLogin, 20);
        viewIds.put(R.id.tvRemainCount, 21);
        viewIds.put(R.id.tvSelectAll, 22);
        viewIds.put(R.id.tvSelectedCount, 23);
        viewIds.put(R.id.tvDownload, 24);
        viewIds.put(R.id.btnDownloadAll, 25);
        viewIds.put(R.id.viewPager, 26);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x80. After the initializer, every read and write
     * happens inside synchronized (this).
     */
    public long dirtyFlags = -1;

    public ActivityBatchDownloadBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root once and returns a 27-element array. The
        // private constructor then casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, includes, viewIds));
    }

    private ActivityBatchDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, 0 to 5, that onFieldChange handles. The casts
        // are passed in the order of the superclass constructor's parameters, so reordering either
        // side puts views in the wrong fields or fails a cast.
        super(bindingComponent, root, 6
                , (FrameLayout) bindings[11]
                , (TextView) bindings[25]
                , (ConstraintLayout) bindings[9]
                , (ConstraintLayout) bindings[14]
                , (ErrorPageBindingBase) bindings[7]
                , (ImageView) bindings[16]
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[1]
                , (ImageView) bindings[17]
                , (AppCompatImageView) bindings[3]
                , (ImageView) bindings[18]
                , (AbstractLoginBinding) bindings[8]
                , (RecyclerView) bindings[13]
                , (SmartRefreshLayout) bindings[12]
                , (RelativeLayout) bindings[19]
                , (TextView) bindings[24]
                , (TextView) bindings[20]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[21]
                , (TextView) bindings[6]
                , (TextView) bindings[22]
                , (TextView) bindings[23]
                , (TextView) bindings[10]
                , (ViewPager) bindings[26]
                , (WebContainerDecor) bindings[15]
        );
        setContainedBinding(this.errorPage);
        setContainedBinding(this.loginLayout);
        // Clears the binding tags that mapBindings matched on, for the root and the six tagged
        // views.
        this.ivHome.setTag(null);
        this.ivForward.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvNavLeft.setTag(null);
        this.ivRefresh.setTag(null);
        this.tvNavRight.setTag(null);
        this.tvSearch.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so it can be fetched from
        // the view later. invalidateAll then marks everything dirty for the first pass.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setPageViewModel(PageViewModel pageViewModel) {
        // Stores the model, sets flag 6 (0x40) and requests a rebind. 0x40 falls inside all four
        // masks 0xc1, 0xc4, 0xc8 and 0xd0, so the next pass rereads every value and re-registers
        // all four observed values against the new model, or against null when the model is null.
        this.mPageViewModel = pageViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        // 4 is the BR id of the page's view model variable
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copies the flags and zeroes the field in one locked step. A change that arrives while
        // views are being set raises a new bit and another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelShowLoginGet = false;
        boolean viewModelIsLoadingGetValue = false;
        boolean viewModelIsLoadingGetValueBooleanUnbox = false;
        boolean booleanUnboxShowAd = false;
        boolean viewModelHasErrorGetValue = false;
        PageViewModel viewModel = this.mPageViewModel;

        // 0xdd joins the four read masks below. Bits 0x2 and 0x20, which belong to the included
        // layouts, are left out, so a pass started only by them reads no model value and only runs
        // the nested bindings at the end.
        if ((dirtyFlags & 0xddL) != 0) {
            // Worked case: when hasError changes, onChangeViewModelHasError sets 0x1. 0x1 & 0xc1
            // is non-zero and the other three masks give 0, so only this value is read and only
            // tvSearch is set.
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData<Boolean> viewModelHasError = null;
                if (viewModel != null) {
                    // read viewModel.hasError
                    viewModelHasError = viewModel.hasError;
                }
                // Slot 0 pairs with case 0. Here isLoading uses slot 2, unlike LayoutValdeNorBindingImpl, so
                // copy no slot number between the classes.
                updateLiveDataRegistration(0, viewModelHasError);
                // safeUnbox turns a null LiveData or a null value into false, so with no model, or
                // no value yet, the flag passed on is false.
                viewModelHasErrorGetValue = ViewDataBinding.safeUnbox(
                        viewModelHasError != null ? viewModelHasError.getValue() : null);
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<Boolean> viewModelIsLoading = null;
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading;
                }
                updateLiveDataRegistration(2, viewModelIsLoading);
                viewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(
                        viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                // The negation feeds ivHome, which is driven opposite to ivForward and ivRefresh.
                // With isLoading true, ivHome gets false and the other two get true.
                viewModelIsLoadingGetValueBooleanUnbox = ViewDataBinding.safeUnbox(!viewModelIsLoadingGetValue);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<Boolean> viewModelShowLogin = null;
                if (viewModel != null) {
                    // read viewModel.showLogin
                    viewModelShowLogin = viewModel.showLogin;
                }
                // ObservableField values use updateRegistration, while LiveData uses
                // updateLiveDataRegistration. Slot 3 here must match case 3 in onFieldChange,
                // which sets 0x8, the bit inside 0xc8.
                updateRegistration(3, viewModelShowLogin);
                viewModelShowLoginGet = ViewDataBinding.safeUnbox(
                        viewModelShowLogin != null ? viewModelShowLogin.get() : null);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField<Boolean> viewModelShowAd = null;
                if (viewModel != null) {
                    // read viewModel.showAd
                    viewModelShowAd = viewModel.showAd;
                }
                updateRegistration(4, viewModelShowAd);
                booleanUnboxShowAd = ViewDataBinding.safeUnbox(
                        viewModelShowAd != null ? viewModelShowAd.get() : null);
            }
        }
        // The view updates test the same masks as the reads, so a view is only touched when the
        // value feeding it was read in this pass.
        if ((dirtyFlags & 0xc4L) != 0) {
            BindingAdapters.setVisible(this.ivHome, viewModelIsLoadingGetValueBooleanUnbox);
            BindingAdapters.setVisible(this.ivForward, viewModelIsLoadingGetValue);
            BindingAdapters.setVisible(this.ivRefresh, viewModelIsLoadingGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            BindingAdapters.setVisible(this.adContainer, booleanUnboxShowAd);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            BindingAdapters.setVisible(this.tvNavLeft, viewModelShowLoginGet);
            BindingAdapters.setVisible(this.tvNavRight, viewModelShowLoginGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            BindingAdapters.setVisible(this.tvSearch, viewModelHasErrorGetValue);
        }
        // The included bindings run after this binding's views on every pass, whatever bits were
        // set.
        executeBindingsOn(errorPage);
        executeBindingsOn(loginLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (errorPage.hasPendingBindings()) {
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
            // Assigns rather than ORs, dropping any single bits. 0x80 lies in every mask, so the
            // next pass reads and sets everything, and both includes are invalidated too.
            dirtyFlags = 0x80L;
        }
        errorPage.invalidateAll();
        loginLayout.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasError((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeLayoutNetworkError((ErrorPageBindingBase) object, fieldId);
            case 2 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData) object, fieldId);
            case 3 :
                return onChangeViewModelShowLogin((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelShowAd((ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onChangeLayoutLogin((AbstractLoginBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 is the "all properties" id, sent when the whole object changed
    private boolean onChangeViewModelHasError(androidx.lifecycle.LiveData ViewModelHasError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 here, and 0x20 in onChangeLayoutLogin, lie outside every read mask. They only keep
     * hasPendingBindings true until the next pass clears them.
     */
    private boolean onChangeLayoutNetworkError(ErrorPageBindingBase LayoutNetworkError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLogin(ObservableField<Boolean> ViewModelShowLogin, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowAd(ObservableField<Boolean> ViewModelShowAd, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutLogin(AbstractLoginBinding LayoutLogin, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings get the same owner, so LiveData observed through them follows the
        // same lifecycle as this binding's.
        errorPage.setLifecycleOwner(lifecycleOwner);
        loginLayout.setLifecycleOwner(lifecycleOwner);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.hasError
        flag 1 (0x2L): errorPage
        flag 2 (0x4L): viewModel.isLoading
        flag 3 (0x8L): viewModel.showLogin
        flag 4 (0x10L): viewModel.showAd
        flag 5 (0x20L): loginLayout
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the BR id of the viewModel variable
        if (variableId == 4) {
            // Returning true tells the caller that the id belonged to this layout. Any other id
            // returns false and leaves the model unchanged.
            setPageViewModel((PageViewModel) variable);
            return true;
        }
        return false;
    }
}

/*
 * Exposes the back button and seven text rows of activity_privacy_manage as final fields, and
 * stores a PrivacyViewModel for the screen's code. The private constructor casts the nine-slot
 * array from mapBindings, tags the root with this binding and calls invalidateAll. Assigning the
 * view model through setVariable or setViewModel sets a dirty bit, notifies property listeners and
 * requests a rebind. executeBindings then writes nothing to views and only zeroes the bits.
 */
package privacybinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.privacy.PrivacyViewModel;
import selnevia.instagram.video.downloader.photo.R;

/**
 * Binding of activity_privacy_manage: 8 views found by id plus the root. It holds the viewModel
 * variable; nothing in the layout is bound to it.
 */
public class PrivacyManageActivityBinding extends ViewDataBinding {

    /**
     * Field names differ from the ids here (vNavBack fills navBack, tvLogout fills logoutView);
     * the slot numbers tie each id to its field.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vNavBack, 1);
        sViewsWithIds.put(R.id.tvDataOfficer, 2);
        sViewsWithIds.put(R.id.tvDataPortability, 3);
        sViewsWithIds.put(R.id.tvPrivacyPolicy, 4);
        sViewsWithIds.put(R.id.tvTermsOfUse, 5);
        sViewsWithIds.put(R.id.tvCookiePolicy, 6);
        sViewsWithIds.put(R.id.tvClearCache, 7);
        sViewsWithIds.put(R.id.tvLogout, 8);
    }

    @NonNull
    public final ImageView navBack;
    @NonNull
    public final TextView dataOfficerView;
    @NonNull
    public final TextView dataPortabilityView;
    @NonNull
    public final TextView privacyPolicyView;
    @NonNull
    public final TextView termsOfUseView;
    @NonNull
    public final TextView cookiePolicyView;
    @NonNull
    public final TextView clearCacheView;
    @NonNull
    public final TextView logoutView;

    @Nullable
    protected PrivacyViewModel mViewModel;

    /**
     * 0x1 marks a view model change and 0x2 a full invalidation; the constructor's invalidateAll
     * sets 0x2 in place of the initial -1.
     */
    public long mDirtyFlags = -1L;

    public PrivacyManageActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private PrivacyManageActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.navBack = (ImageView) bindings[1];
        this.dataOfficerView = (TextView) bindings[2];
        this.dataPortabilityView = (TextView) bindings[3];
        this.privacyPolicyView = (TextView) bindings[4];
        this.termsOfUseView = (TextView) bindings[5];
        this.cookiePolicyView = (TextView) bindings[6];
        this.clearCacheView = (TextView) bindings[7];
        this.logoutView = (TextView) bindings[8];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 outright, replacing any pending bits, since a full rebind covers them.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Both bits are cleared together, and no view reads mViewModel.
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 4 is the BR id of the viewModel variable
        if (variableId == 4) {
            // The cast throws ClassCastException for another type; null passes and clears the
            // model.
            setViewModel((PrivacyViewModel) variable);
            return true;
        }
        return false;
    }

    @Nullable
    public PrivacyViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable PrivacyViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // ORed so that a pending full invalidation stays set.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners that property 4 changed before the rebind is queued.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
}

/*
 * Maps the layout's views and keeps tvDesc's visibility in step with the view model's
 * consentBinding flag. The view model arrives through setVariable or setViewModel, which mark bit
 * 0x2 and request a rebind. executeBindings then reads consentBinding, registers it as observed
 * field 0 and shows or hides tvDesc. Later changes to that ObservableBoolean come back through
 * onFieldChange, which marks 0x1 so the base class rebinds again.
 */
package privacybinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.privacy.PrivacyViewModel;
import selnevia.instagram.video.downloader.photo.R;

/**
 * Binding of activity_storage_permission. The permission text (tvDesc, tag binding_1) shows only
 * while viewModel.consentBinding is true, that is below Android 10.
 */
public class StoragePermissionActivityBinding extends ViewDataBinding {

    /**
     * Ids start at slot 2 because slot 1 is tvDesc, which is located by its binding tag rather
     * than an id.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivLogo, 2);
        sViewsWithIds.put(R.id.tvWelcome, 3);
        sViewsWithIds.put(R.id.tvPolicy, 4);
        sViewsWithIds.put(R.id.tvAgree, 5);
        sViewsWithIds.put(R.id.tvExit, 6);
    }

    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final TextView tvWelcome;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvPolicy;
    @NonNull
    public final TextView tvAgree;
    @NonNull
    public final TextView tvExit;

    @Nullable
    public PrivacyViewModel mViewModel;

    /**
     * 0x1: viewModel.consentBinding, 0x2: viewModel, 0x4: invalidate all.
     */
    public long mDirtyFlags = -1L;

    public StoragePermissionActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private StoragePermissionActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: consentBinding.
        super(bindingComponent, root, 1);
        this.ivLogo = (ImageView) bindings[2];
        this.tvWelcome = (TextView) bindings[3];
        this.tvDesc = (TextView) bindings[1];
        this.tvPolicy = (TextView) bindings[4];
        this.tvAgree = (TextView) bindings[5];
        this.tvExit = (TextView) bindings[6];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Its binding tag is cleared once it has been mapped, like the root's.
        this.tvDesc.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough: executeBindings tests the 0x7 mask, so any one bit redoes the
            // whole update.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 4 is the BR id of the viewModel variable
        if (variableId == 4) {
            setViewModel((PrivacyViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable PrivacyViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the consentBinding registration, and fieldId 0 is the all-properties id that
        // ObservableBoolean.set reports. Returning true makes the base class request a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and zeroed under the lock, so a change arriving during the update
            // sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PrivacyViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableBoolean needed = viewModel != null ? viewModel.getConsentBinding() : null;
            // Switches the observed field to the current view model's flag; with null, it stops
            // observing the old one.
            updateRegistration(0, needed);
            // Example: with no view model, or with consentBinding false, tvDesc is GONE; setting
            // the flag true later marks 0x1, rebinds and makes it VISIBLE.
            boolean show = needed != null && needed.get();
            this.tvDesc.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}

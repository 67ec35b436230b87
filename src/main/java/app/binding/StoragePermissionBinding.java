/*
 * Binds a permission screen to an ItemViewModel and shows or hides one text from its
 * permissionGranted LiveData. setViewModel and LiveData changes (through onFieldChange) set bits
 * in mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * re-registers the LiveData observer and applies the visibility. The constructor maps nine view
 * slots and ends with invalidateAll so the first pass runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import consent.ItemViewModel;
import selnevia.instagram.video.downloader.photo.R;

/**
 * Binding of activity_storage_permission_tr. The permission text (tvTertiary, tag binding_1) is
 * shown only while viewModel.permissionGranted is not true.
 */
public class StoragePermissionBinding extends AbstractViewModelBinding {

    /**
     * Maps each layout id to its slot in the array from mapBindings. Slots 0 and 1 have no entry
     * here.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v20, 2);
        sViewsWithIds.put(R.id.ivCrown, 3);
        sViewsWithIds.put(R.id.llContainer, 4);
        sViewsWithIds.put(R.id.tvPrimary, 5);
        sViewsWithIds.put(R.id.tvSecondary, 6);
        sViewsWithIds.put(R.id.tvQuaternary, 7);
        sViewsWithIds.put(R.id.tvQuinary, 8);
    }

    /**
     * 0x1: viewModel.permissionGranted, 0x2: viewModel, 0x4: invalidate all.
     */
    public long mDirtyFlags = -1L;

    public StoragePermissionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count. Ids fill slots 2 to 8, so 8 is the highest index, and a new id
        // needs this count raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private StoragePermissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the permissionGranted LiveData.
        super(bindingComponent, root, 1
                , (Guideline) bindings[2]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clears the tag that identified this view to mapBindings. The root then stores this
        // binding under R.id.dataBinding.
        this.tvTertiary.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs last, after every field is set, because the rebind it requests reads tvTertiary.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 alone already makes executeBindings redo everything, so
            // earlier bits add nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 4 is the BR id of the viewModel variable
        if (variableId == 4) {
            setViewModel((ItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ItemViewModel ViewModel) {
        // Stored before the flag is set, so the pass started by requestRebind reads the new model.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered in executeBindings, and a LiveData change
        // arrives with fieldId 0. Other ids return false and are not marked dirty.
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
            dirtyFlags = mDirtyFlags;
            // Cleared inside the lock, so bits set by a change during this pass survive to the
            // next one.
            mDirtyFlags = 0;
        }
        ItemViewModel viewModel = mViewModel;
        int tertiaryVisibility = 0;
        // Every bit leads to the same work, so both blocks share mask 0x7.
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<Boolean> granted = viewModel != null ? viewModel.getPermissionGranted() : null;
            // Re-registers on each pass, so a new model's LiveData replaces the old observer.
            // Passing null when there is no model drops it.
            updateLiveDataRegistration(0, granted);
            Boolean value = granted != null ? granted.getValue() : null;
            // Only true hides the text. A null model, null LiveData or null value shows it, and so
            // does false.
            tertiaryVisibility = Boolean.TRUE.equals(value) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.tvTertiary.setVisibility(tertiaryVisibility);
        }
    }
}

/*
 * Binds a layout holding two TextViews under a ConstraintLayout root into ContentActionBinding,
 * with no variables or observed data. Construction maps the views, passes them up, tags the root
 * and requests one rebind. After that, executeBindings only clears the dirty bits that
 * invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

public class DialogDetectBindingImpl extends ContentActionBinding {
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tvContent, 1);
        VIEW_IDS.put(R.id.tvAction, 2);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x1 before the
     * constructor returns.
     */
    public long dirtyFlags = -1;

    public DialogDetectBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: index 0 for the ConstraintLayout root and indexes 1 and 2 from VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }

    private DialogDetectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tvAction at index 2 is passed before tvContent at index 1, because the super constructor
        // takes the action view first.
        super(bindingComponent, root, 0, (TextView) bindings[2],
                (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

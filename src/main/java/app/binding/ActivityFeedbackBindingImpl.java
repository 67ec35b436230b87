/*
 * Wires a layout of two EditText fields, a submit Button and a ContentLoadingProgressBar into
 * InputDialogBindingBase, with no bound data. The constructor fills a slot array from the view
 * tree, passes the views up, tags the root with this binding and schedules a rebind. Nothing is
 * observed or bound, so a rebind only clears the dirty bits, and hasPendingBindings is true only
 * between an invalidateAll and the next executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

public class ActivityFeedbackBindingImpl extends app.binding.InputDialogBindingBase {
    /**
     * Gives each view id its index in the array built by mapBindings; index 0 is kept for the
     * root, which the constructor reads as a FrameLayout.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.etDetail, 1);
        VIEW_IDS.put(R.id.etEmail, 2);
        VIEW_IDS.put(R.id.btnSubmit, 3);
        VIEW_IDS.put(R.id.progressBar, 4);
    }

    public long dirtyFlags = -1;

    public ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 5 covers index 0 for the root plus the four ids in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[3],
                (EditText) bindings[1],
                (EditText) bindings[2],
                (ContentLoadingProgressBar) bindings[4]);
        ((FrameLayout) bindings[0]).setTag(null);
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

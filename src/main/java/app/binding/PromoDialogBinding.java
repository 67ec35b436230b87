/*
 * Binds the promotion dialog layout, which declares no variables or observables. The class only
 * hands eleven views to PromoDialogBindingBase and keeps one pending-pass flag. invalidateAll sets
 * that flag to 1 and schedules a pass, and executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import selnevia.instagram.video.downloader.photo.R;

public class PromoDialogBinding extends PromoDialogBindingBase {
    /**
     * Slot numbers 1 to 11 index the array from mapBindings, whose length of 12 leaves slot 0 for
     * the root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.ivClose, 1);
        viewIdMap.put(R.id.ivTopPic, 2);
        viewIdMap.put(R.id.tvSure, 3);
        viewIdMap.put(R.id.tvDesc, 4);
        viewIdMap.put(R.id.ivRight1, 5);
        viewIdMap.put(R.id.tvRight1, 6);
        viewIdMap.put(R.id.ivRight2, 7);
        viewIdMap.put(R.id.tvRight2, 8);
        viewIdMap.put(R.id.ivRight3, 9);
        viewIdMap.put(R.id.tvRight3, 10);
        viewIdMap.put(R.id.tvContinue, 11);
    }

    public long dirtyFlags;

    public PromoDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, viewIdMap));
    }

    private PromoDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor, not slot order. First come the close image (1),
        // the three right-side images (5, 7, 9) and the top picture (2). Then come continue (11),
        // the description (4), the three right-side texts (6, 8, 10) and sure (3).
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[5], (ImageView) bindings[7], (ImageView) bindings[9], (ImageView) bindings[2], (TextView) bindings[11], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[3]);
        // The invalidateAll call at the end of the constructor replaces this with 1.
        this.dirtyFlags = ((long) -1);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The tag lets the library find this binding from its root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change never needs a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

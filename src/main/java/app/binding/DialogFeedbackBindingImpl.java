/*
 * Binds the feedback dialog layout. It finds its eight views once and passes them to
 * FeedbackBaseBinding. Because the layout has no variables or observed data, a rebind only clears
 * the dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;

import selnevia.instagram.video.downloader.photo.R;

public class DialogFeedbackBindingImpl extends FeedbackBaseBinding {
    public DialogFeedbackBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: slot 0 is the tagged ConstraintLayout root, and slots 1 to 7 are found by
        // id through viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    // The views are mapped once and handed over here.
    private DialogFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observable local fields, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0, (Button) bindings[4],
                (Button) bindings[6],
                (EditText) bindings[5],
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (ContentLoadingProgressBar) bindings[7],
                (TextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the single dirty bit, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Slot numbers here must match the bindings indexes cast in the private constructor; for
        // example, btnFeedback at 4 becomes the first Button argument.
        viewIdMap.put(R.id.ivClose, 1);
        viewIdMap.put(R.id.ivCry, 2);
        viewIdMap.put(R.id.tvDesc, 3);
        viewIdMap.put(R.id.btnFeedback, 4);
        viewIdMap.put(R.id.editContent, 5);
        viewIdMap.put(R.id.btnSubmit, 6);
        viewIdMap.put(R.id.progressBar, 7);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound from data, so a pass only clears the pending flag.
            this.dirtyFlags = 0L;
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
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

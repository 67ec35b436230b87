/*
 * Wraps the edit dialog layout, whose root is a LinearLayout, and hands its edit field and three
 * TextViews to EditDialogBindingBase. The public constructor gathers the views with mapBindings
 * over five slots. The private one casts each slot to its widget type, tags the root with this
 * binding and requests a first rebind through invalidateAll(). hasPendingBindings() stays true
 * until executeBindings() zeroes dirtyFlags, and setVariable() and onFieldChange() never mark it
 * dirty again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

/**
 * Dialog layout with no bound variables; executeBindings() only clears the dirty flag.
 */
public class DialogEditBindingImpl extends EditDialogBindingBase {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.etContent, 2);
        sViewsWithIds.put(R.id.tvOK, 3);
        sViewsWithIds.put(R.id.tvCancel, 4);
    }
    public long dirtyFlags = -1L;

    public DialogEditBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
    }

    private DialogEditBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // Arguments follow the superclass order etContent, tvCancel, tvOK, tvTitle, so the slots
        // go 2, 4, 3, 1 rather than in id order.
        super(component, view, 0,
                (EditText) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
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
            // Any non-zero value keeps hasPendingBindings() true until executeBindings() runs.
            dirtyFlags = 1L;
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

/*
 * Wires a root LinearLayout and two id-mapped text views into the NeedVpnBinding base, with
 * nothing bound to data. A single dirty bit tracks pending work: the constructor maps the views,
 * tags the root and calls invalidateAll. That keeps hasPendingBindings true until executeBindings
 * clears the bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import selnevia.instagram.video.downloader.photo.R;

/**
 * Binds no variables: the root at slot 0, textView at 1 and button at 2.
 */
public class DialogNeedVpnBindingImpl extends NeedVpnBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.textView, 1);
        viewIdMap.put(R.id.button, 2);
    }

    public long dirtyFlags;

    public DialogNeedVpnBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two ids in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private DialogNeedVpnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the button view (slot 2) before textView (slot 1); swapping the indices
        // would wire the wrong views.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        // invalidateAll below replaces this with 1.
        this.dirtyFlags = ((long) -1);
        ((LinearLayout) bindings[0]).setTag(null);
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
            return this.dirtyFlags != 0;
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
        // The 0 field count passed to super means no observed field ever reaches here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

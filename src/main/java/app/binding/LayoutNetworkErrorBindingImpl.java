/*
 * Binding for the network-error layout. The public constructor maps the root and six id'd views
 * into an array, and the private one hands them to ErrorPageBindingBase and tags the root with
 * this binding. With no variables or observed fields, the binding state is only dirtyFlags:
 * invalidateAll sets it to 1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import selnevia.instagram.video.downloader.photo.R;

public class LayoutNetworkErrorBindingImpl extends ErrorPageBindingBase
{
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
     * the ids take slots 1 to 6.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * Pending-binding bits, read and written under this instance's lock in the methods below.
     */
    public long dirtyFlags;

    static {
        LayoutNetworkErrorBindingImpl.sViewIds.put(R.id.ivTopPic, 1);
        LayoutNetworkErrorBindingImpl.sViewIds.put(R.id.space, 2);
        LayoutNetworkErrorBindingImpl.sViewIds.put(R.id.tvErrorTitle, 3);
        LayoutNetworkErrorBindingImpl.sViewIds.put(R.id.tvMessage, 4);
        LayoutNetworkErrorBindingImpl.sViewIds.put(R.id.tvRefresh, 5);
        LayoutNetworkErrorBindingImpl.sViewIds.put(R.id.tvJumpBrowser, 6);
    }

    public LayoutNetworkErrorBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        // Seven slots: the root plus the six ids in sViewIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, LayoutNetworkErrorBindingImpl.sViewIds));
    }

    // receives the views already mapped from the layout
    private LayoutNetworkErrorBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] views) {
        // the 0 means no observed fields, so onFieldChange() never reports a change; views[6] goes in ahead of
        // views[4] and views[5] to match the base parameter order
        super(bindingComponent, view, 0, (ImageView)views[1], (Space)views[2], (TextView)views[3], (TextView)views[6],
                (TextView)views[4], (TextView)views[5]);
        // invalidateAll() at the end of this constructor replaces this with 1
        this.dirtyFlags = -1L;
        ((ConstraintLayout)views[0]).setTag((Object)null);
        // Lets the data binding library find this binding again from the root view.
        view.setTag(R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so running the bindings only clears the pending state.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observed fields, so no change is ever reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

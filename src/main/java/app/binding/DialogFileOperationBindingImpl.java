/*
 * Binds a layout of thirteen id-mapped views that declares no variables. The static table gives
 * each view id an array slot, the public constructor has the data binding library map the inflated
 * tree into a fourteen-slot array, and the private constructor passes those views to the base
 * class. With nothing to observe or set, the dirty flag only records whether a pass is pending:
 * invalidateAll() sets it and requests a rebind, and executeBindings() clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import selnevia.instagram.video.downloader.photo.R;

public class DialogFileOperationBindingImpl extends AbstractItemBinding
{
    /**
     * Slots start at 1 because slot 0 holds the root LinearLayout, which the private constructor
     * reads as views[0]. Each number must match the index that constructor casts, or the cast to
     * the expected view type fails.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long dirtyFlags;

    static
    {
        sViewIds.put(R.id.layoutMenuAd, 1);
        sViewIds.put(R.id.ivIcon, 2);
        sViewIds.put(R.id.tvName, 3);
        sViewIds.put(R.id.tvInstall, 4);
        sViewIds.put(R.id.ivMenuAdIcon, 5);
        sViewIds.put(R.id.tvExtract, 6);
        sViewIds.put(R.id.tvExtractThumb, 7);
        sViewIds.put(R.id.tvRepost, 8);
        sViewIds.put(R.id.tvShare, 9);
        sViewIds.put(R.id.tvCopyAll, 10);
        sViewIds.put(R.id.tvCopyHashTag, 11);
        sViewIds.put(R.id.tvLocation, 12);
        sViewIds.put(R.id.tvDelete, 13);
    }

    public DialogFileOperationBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        // The 14 is the array size, the root plus the thirteen mapped ids; the null means the
        // layout has no included layouts to map.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, null, DialogFileOperationBindingImpl.sViewIds));
    }

    // receives the views already mapped from the layout
    private DialogFileOperationBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] views) {
        // the 0 is the count of observed fields, which is why onFieldChange() always returns false; arguments
        // follow the base order, not the slot order, so views[2] comes first
        super(bindingComponent, view, 0, (ImageView)views[2], (TextView)views[5], (ConstraintLayout)views[1], (TextView)views[10],
                (TextView)views[11], (TextView)views[13], (TextView)views[6], (TextView)views[7], (TextView)views[4],
                (TextView)views[12], (TextView)views[3], (TextView)views[8], (TextView)views[9]);
        // invalidateAll() at the end of this constructor replaces this with 1
        this.dirtyFlags = -1L;
        ((LinearLayout)views[0]).setTag((Object)null);
        // Storing the binding under the dataBinding tag lets the library find this binding again
        // from its root view.
        view.setTag(R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a pass only marks the binding as clean, and
            // hasPendingBindings() then returns false.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

/*
 * Binds a three-view dialog layout that declares no variables. The title, list and change button
 * are mapped to slots 1 to 3 and passed to TitleListBindingBase, which keeps only the list and the
 * button as fields. As nothing is observed, the dirty flag only marks a pending pass:
 * invalidateAll() sets it and executeBindings() clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import selnevia.instagram.video.downloader.photo.R;

public class DialogLanguageBindingImpl extends TitleListBindingBase
{
    /**
     * Slot 0 is left for the root ConstraintLayout. The numbers must match the indexes cast in the
     * private constructor, or the casts fail.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        DialogLanguageBindingImpl.sViewIds.put(R.id.tvTitle, 1);
        DialogLanguageBindingImpl.sViewIds.put(R.id.rvList, 2);
        DialogLanguageBindingImpl.sViewIds.put(R.id.tvChange, 3);
    }

    public DialogLanguageBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, DialogLanguageBindingImpl.sViewIds));
    }

    // receives the views already mapped from the layout
    private DialogLanguageBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] views) {
        // Arguments follow the base constructor's order, so the list in slot 2 comes first, then
        // the button in slot 3, then the title in slot 1.
        super(bindingComponent, view, 0, (RecyclerView)views[2], (TextView)views[3], (TextView)views[1]);
        // invalidateAll() at the end of this constructor replaces this with 1
        this.dirtyFlags = -1L;
        ((ConstraintLayout)views[0]).setTag((Object)null);
        // The dataBinding tag on the root is how the library finds this binding again from the
        // view.
        view.setTag(R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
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

package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import selnevia.instagram.video.downloader.photo.R;

/**
 * binding for a layout with no bound expressions: it only maps views and keeps the dirty-flag
 * bookkeeping
 */
public class LayoutMySavedMediaBindingImpl extends AbstractCardBinding
{
    /**
     * slot 0 is the root ConstraintLayout; the ids fill slots 1 to 8
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        sViewIds.put(R.id.tvMyCollection, 1);
        sViewIds.put(R.id.tvCollectionTips, 2);
        sViewIds.put(R.id.tvStepDesc, 3);
        sViewIds.put(R.id.cardMyCollectionStep, 4);
        sViewIds.put(R.id.ivEmptySavedMedia, 5);
        sViewIds.put(R.id.tvFailDesc, 6);
        sViewIds.put(R.id.rvMySavedMedia, 7);
        sViewIds.put(R.id.rvClickArea, 8);
    }

    public LayoutMySavedMediaBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        // 9 slots are the root plus the 8 mapped ids
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, LayoutMySavedMediaBindingImpl.sViewIds));
    }

    // receives the views already mapped from the layout
    private LayoutMySavedMediaBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] views) {
        // the 0 means no observed fields, so onFieldChange() never reports a change; arguments follow the base
        // order, so the card in views[4] comes first
        super(bindingComponent, view, 0, (CardView)views[4], (ImageView)views[5], (View)views[8], (RecyclerView)views[7],
                (TextView)views[2], (TextView)views[6], (TextView)views[1], (TextView)views[3]);
        // invalidateAll() at the end of this constructor replaces this with 1
        this.dirtyFlags = -1L;
        ((ConstraintLayout)views[0]).setTag((Object)null);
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
        // sets the single pending bit, so hasPendingBindings() stays true until executeBindings() clears it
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

package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import selnevia.instagram.video.downloader.photo.R;

/**
 * binding for a layout with no bound expressions: it only maps views and keeps the dirty-flag
 * bookkeeping
 */
public class ActionMenuBinding extends AbstractItemBinding
{
    /**
     * maps each view id to its slot in the views array; slot 0 is the root LinearLayout, so the
     * ids fill slots 1 to 13
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long dirtyFlags;

    static
    {
        sViewIds.put(R.ViewIds.layoutMenuAd, 1);
        sViewIds.put(R.ViewIds.ivIcon, 2);
        sViewIds.put(R.ViewIds.tvName, 3);
        sViewIds.put(R.ViewIds.tvInstall, 4);
        sViewIds.put(R.ViewIds.ivMenuAdIcon, 5);
        sViewIds.put(R.ViewIds.tvExtract, 6);
        sViewIds.put(R.ViewIds.tvExtractThumb, 7);
        sViewIds.put(R.ViewIds.tvRepost, 8);
        sViewIds.put(R.ViewIds.tvShare, 9);
        sViewIds.put(R.ViewIds.tvCopyAll, 10);
        sViewIds.put(R.ViewIds.tvCopyHashTag, 11);
        sViewIds.put(R.ViewIds.tvLocation, 12);
        sViewIds.put(R.ViewIds.tvDelete, 13);
    }

    public ActionMenuBinding(final f_2 bindingComponent, final View view) {
        // 14 slots are the root plus the 13 mapped ids; a new id past slot 13 needs this size
        // raised
        this(bindingComponent, view, ViewDataBinding.s(bindingComponent, view, 14, null, ActionMenuBinding.sViewIds));
    }

    // receives the views already mapped from the layout
    private ActionMenuBinding(final f_2 bindingComponent, final View view, final Object[] views) {
        // the 0 is the count of observed fields, which is why t() always returns false; arguments
        // follow the base order, not the slot order, so views[2] comes first
        super(bindingComponent, view, 0, (ImageView)views[2], (TextView)views[5], (ConstraintLayout)views[1], (TextView)views[10],
                (TextView)views[11], (TextView)views[13], (TextView)views[6], (TextView)views[7], (TextView)views[4],
                (TextView)views[12], (TextView)views[3], (TextView)views[8], (TextView)views[9]);
        // p() at the end of this constructor replaces this with 1
        this.dirtyFlags = -1L;
        ((LinearLayout)views[0]).setTag((Object)null);
        view.setTag(R.ViewIds.dataBinding, (Object)this);
        this.p();
    }

    @Override
    public void i() {
        // nothing is bound, so a pass only clears the pending flag
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean n() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void p() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.w();
    }

    @Override
    public boolean t(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

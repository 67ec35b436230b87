package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;
import androidx.recyclerview.widget.RecyclerView;

import selnevia.instagram.video.downloader.photo.R;

/**
 * binding for a layout with no bound expressions: it only maps views and keeps the dirty-flag
 * bookkeeping
 */
public class TitleListBinding extends TitleListBindingBase
{
    /**
     * slot 0 is the root ConstraintLayout; the ids fill slots 1 to 3
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        TitleListBinding.sViewIds.put(R.ViewIds.tvTitle, 1);
        TitleListBinding.sViewIds.put(R.ViewIds.rvList, 2);
        TitleListBinding.sViewIds.put(R.ViewIds.tvChange, 3);
    }

    public TitleListBinding(final f_2 bindingComponent, final View view) {
        // 4 slots are the root plus the 3 mapped ids
        this(bindingComponent, view, ViewDataBinding.s(bindingComponent, view, 4, null, TitleListBinding.sViewIds));
    }

    // receives the views already mapped from the layout
    private TitleListBinding(final f_2 bindingComponent, final View view, final Object[] views) {
        // arguments follow the base order: views[2] rvList, views[3] tvChange, then views[1]
        // tvTitle, which the base drops
        super(bindingComponent, view, 0, (RecyclerView)views[2], (TextView)views[3], (TextView)views[1]);
        // p() at the end of this constructor replaces this with 1
        this.dirtyFlags = -1L;
        ((ConstraintLayout)views[0]).setTag((Object)null);
        view.setTag(R.ViewIds.dataBinding, (Object)this);
        this.p();
    }

    @Override
    public void i() {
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

package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import selnevia.instagram.video.downloader.photo.R;

/**
 * binding for a layout with no bound expressions: it only maps views and keeps the dirty-flag
 * bookkeeping
 */
public class ErrorPageBinding extends ErrorPageBindingBase
{
    /**
     * slot 0 is the root ConstraintLayout; the ids fill slots 1 to 6
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        ErrorPageBinding.sViewIds.put(R.ViewIds.ivTopPic, 1);
        ErrorPageBinding.sViewIds.put(R.ViewIds.space, 2);
        ErrorPageBinding.sViewIds.put(R.ViewIds.tvErrorTitle, 3);
        ErrorPageBinding.sViewIds.put(R.ViewIds.tvMessage, 4);
        ErrorPageBinding.sViewIds.put(R.ViewIds.tvRefresh, 5);
        ErrorPageBinding.sViewIds.put(R.ViewIds.tvJumpBrowser, 6);
    }

    public ErrorPageBinding(final f_2 bindingComponent, final View view) {
        // 7 slots are the root plus the 6 mapped ids
        this(bindingComponent, view, ViewDataBinding.s(bindingComponent, view, 7, null, ErrorPageBinding.sViewIds));
    }

    // receives the views already mapped from the layout
    private ErrorPageBinding(final f_2 bindingComponent, final View view, final Object[] views) {
        // the 0 means no observed fields, so t() never reports a change; views[6] goes in ahead of
        // views[4] and views[5] to match the base parameter order
        super(bindingComponent, view, 0, (ImageView)views[1], (Space)views[2], (TextView)views[3], (TextView)views[6],
                (TextView)views[4], (TextView)views[5]);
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

/*
 * Finds ten views of its layout once through mapBindings and exposes them as public fields. The
 * binding then stores itself on the root view. No data is bound to any view, so the rebind path it
 * keeps (invalidateAll, requestRebind, executeBindings) runs but changes nothing, and field
 * changes and variables are ignored.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

/**
 * Binding of activity_test_parse (the parse debug screen): its three buttons and seven counters.
 * It has no variables.
 */
public class ActivityTestParseBinding extends ViewDataBinding {
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // The array order sets the slot numbers: the id at index i gets slot i + 1, because slot 0
        // is the root. The casts in the private constructor read the slots in this order, so
        // reordering this array without them would cast the wrong views.
        int[] ids = {R.id.btnToggle, R.id.btnRefresh, R.id.btnClear, R.id.tvStatus, R.id.tvTotalCount,
                R.id.tvParsedCount, R.id.tvCachedCount, R.id.tvFailedCount, R.id.tvAvgTime, R.id.tvCacheRate};
        for (int i = 0; i < ids.length; i++) {
            sViewIds.put(ids[i], i + 1);
        }
    }

    public final Button btnToggle;
    public final Button btnRefresh;
    public final Button btnClear;
    public final TextView tvStatus;
    public final TextView tvTotalCount;
    public final TextView tvParsedCount;
    public final TextView tvCachedCount;
    public final TextView tvFailedCount;
    public final TextView tvAvgTime;
    public final TextView tvCacheRate;

    public ActivityTestParseBinding(DataBindingComponent bindingComponent, View root) {
        // 11 slots = ten mapped ids + root slot 0. An added id needs this raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewIds));
    }

    private ActivityTestParseBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0);
        btnToggle = (Button) views[1];
        btnRefresh = (Button) views[2];
        btnClear = (Button) views[3];
        tvStatus = (TextView) views[4];
        tvTotalCount = (TextView) views[5];
        tvParsedCount = (TextView) views[6];
        tvCachedCount = (TextView) views[7];
        tvFailedCount = (TextView) views[8];
        tvAvgTime = (TextView) views[9];
        tvCacheRate = (TextView) views[10];
        ((View) views[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // No dirty state is kept, so this always reports nothing pending. A pass that
        // invalidateAll schedules still runs the empty executeBindings.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

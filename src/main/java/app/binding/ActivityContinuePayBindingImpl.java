/*
 * Maps eleven child views of the layout to slots and hands them to the base constructor; the
 * layout binds no data, so the dirty flag only records whether a pass is pending. The constructor
 * maps the views once, stores this binding on the root and calls invalidateAll, which sets the
 * flag and requests a rebind. executeBindings clears the flag, and hasPendingBindings reads it
 * under the same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

/**
 * Binding of activity_continue_pay: eleven views found by id plus the root, nothing bound to data.
 */
public class ActivityContinuePayBindingImpl extends HeaderBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots start at 1 because slot 0 is the root LinearLayout, so the count of 12 passed to
        // mapBindings is the highest slot, 11, plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.redExpenses, 2);
        sViewsWithIds.put(R.id.redRankings, 3);
        sViewsWithIds.put(R.id.redTasks, 4);
        sViewsWithIds.put(R.id.representLayout, 5);
        sViewsWithIds.put(R.id.titleView, 6);
        sViewsWithIds.put(R.id.tvCoupon, 7);
        sViewsWithIds.put(R.id.tvExpenses, 8);
        sViewsWithIds.put(R.id.tvRankings, 9);
        sViewsWithIds.put(R.id.tvTasks, 10);
        sViewsWithIds.put(R.id.tvType, 11);
    }

    /**
     * Starts with every bit set, so hasPendingBindings returns true even before the constructor's
     * invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    public ActivityContinuePayBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ActivityContinuePayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields; none exist, so onFieldChange never marks
        // anything dirty.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a pass only clears the flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

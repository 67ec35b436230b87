/*
 * Wraps an inflated layout whose root is a LinearLayout and passes four views found by id to the
 * ImageTextBinding constructor: an action-bar ConstraintLayout, a back ImageView and two
 * TextViews. The public constructor collects the views with mapBindings. The private one casts
 * them by slot, tags the root with this binding and calls invalidateAll() to request the first
 * pass. dirtyFlags is the only state: hasPendingBindings() reports true while it is non-zero, and
 * executeBindings() sets it to zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

/**
 * This layout has no variables and nothing is computed, so executeBindings() only clears the dirty flag.
 */
public class ActivityGuideBindingImpl extends ImageTextBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clActionBar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvGotIt, 4);
    }
    public long dirtyFlags = -1L;

    public ActivityGuideBindingImpl(androidx.databinding.DataBindingComponent component,
            View view) {
        // 5 is the array length: the root in slot 0 plus the four ids mapped to slots 1 to 4.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
    }

    private ActivityGuideBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // Slot 4 (tvGotIt) is passed before slot 3 (tvTitle), matching the superclass parameter
        // order rather than slot order.
        super(component, view, 0, (ConstraintLayout) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 keeps hasPendingBindings() returning true until the next executeBindings() clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

/*
 * Binding for dialog_nps. mapBindings walks the inflated tree once and fills an array: the root
 * LinearLayout at slot 0 and flNps at the slot sViewsWithIds gives it. The private constructor
 * keeps the frame, clears the root's tag and registers itself on the root. The dirty flags start
 * fully set; invalidateAll sets them to 1 and requests a rebind, and executeBindings only clears
 * them, since the layout binds no expressions.
 */
package npsbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import selnevia.instagram.video.downloader.photo.R;

/**
 * Binding of dialog_nps: 1 views found by id plus the root. Nothing is bound to data.
 */
public class NpsDialogBinding extends ViewDataBinding {

    /**
     * Maps view ids to slots in the bindings array; flNps takes slot 1 because slot 0 holds the
     * root.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flNps, 1);
    }

    @NonNull
    public final FrameLayout flNps;

    public long mDirtyFlags = -1L;

    public NpsDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the array size, one slot each for the root and flNps.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    @NonNull
    public static NpsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates dialog_nps and lets the registered mapper create the binding for the inflated
        // root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_nps, root, attachToRoot, null);
    }

    private NpsDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched.
        super(bindingComponent, root, 0);
        this.flNps = (FrameLayout) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        // Tagging the root with dataBinding lets the binding be looked up from the view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit this layout has.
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
            // With no expressions to evaluate, executing only marks the binding clean.
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever calls for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }
}

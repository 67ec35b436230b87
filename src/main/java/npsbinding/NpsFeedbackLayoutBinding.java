/*
 * Inflates or wraps the feedback layout and exposes its title, input and submit views as final
 * fields. Both entry points end in the private constructor, which casts each mapped view, tags the
 * root with this binding and marks it dirty. No expression touches a view, so a rebind only resets
 * the dirty flag.
 */
package npsbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import selnevia.instagram.video.downloader.photo.R;

/**
 * Binding of layout_nps_feedback: 3 views found by id plus the root. Nothing is bound to data.
 */
public class NpsFeedbackLayoutBinding extends ViewDataBinding {

    /**
     * Maps each view id to the slot that mapBindings fills for it, matching the bindings[n] casts
     * in the private constructor; slot 0 is left for the root.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.etFeedback, 2);
        sViewsWithIds.put(R.id.btnFeedbackSubmit, 3);
    }

    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final EditText etFeedback;
    @NonNull
    public final TextView btnFeedbackSubmit;

    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 1 before any binding runs; 0
     * means nothing is pending.
     */
    public long mDirtyFlags = -1L;

    public NpsFeedbackLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the three id-mapped views at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    @NonNull
    public static NpsFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_nps_feedback, root, attachToRoot, null);
    }

    private NpsFeedbackLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvTitle = (TextView) bindings[1];
        this.etFeedback = (EditText) bindings[2];
        this.btnFeedbackSubmit = (TextView) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance later.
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
            // Only clears the pending flag, because there are no bound expressions whose values
            // would need pushing into views.
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }
}

/*
 * Inflates or wraps the score layout and exposes its score list and submit button as final fields.
 * The public constructor and inflate both end in the private constructor. That constructor casts
 * each mapped view to its declared type, tags the root with this binding and schedules a first
 * rebind, which has nothing to apply and only clears the dirty flag.
 */
package npsbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import selnevia.instagram.video.downloader.photo.R;

/**
 * Binding of layout_nps_score: 2 views found by id plus the root. Nothing is bound to data.
 */
public class NpsScoreLayoutBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvScore, 1);
        sViewsWithIds.put(R.id.btnSubmit, 2);
    }

    @NonNull
    public final RecyclerView rvScore;
    @NonNull
    public final TextView btnSubmit;

    public long mDirtyFlags = -1L;

    public NpsScoreLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, rvScore at 1 and btnSubmit at 2, following sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    @NonNull
    public static NpsScoreLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_nps_score, root, attachToRoot, null);
    }

    private NpsScoreLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // A view of another class under that id makes this cast throw ClassCastException.
        this.rvScore = (RecyclerView) bindings[1];
        this.btnSubmit = (TextView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        // Tagging the root this way is how DataBindingUtil.getBinding finds this binding from the
        // view.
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
            // True after construction or invalidateAll, until executeBindings next runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, since the super call passes 0 fields, so this returns
        // false for every id.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }
}

/*
 * Binds a list-row layout as an AbstractItemRowBinding by mapping five child ids to slots 1 to 5
 * and passing them with the root to the base constructor. Unlike the other implementations here,
 * the root itself is a base-class argument and is stored as rootLayout. Binding evaluates no
 * expressions, so executeBindings only clears the dirty flag that construction and invalidateAll
 * set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

public class HomeContentTapItemBindingImpl extends AbstractItemRowBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewBg, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.ivSecondIcon, 3);
        sViewsWithIds.put(R.id.iconBarrier, 4);
        sViewsWithIds.put(R.id.tvName, 5);
    }

    public long mDirtyFlags = -1L;

    public HomeContentTapItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    // Views are looked up once and handed to the superclass.
    private HomeContentTapItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout and becomes rootLayout. The rest follow
        // base-parameter order: the barrier from slot 4, ivIcon from 2, ivSecondIcon from 3,
        // tvName from 5 and viewBg from 1.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (Barrier) bindings[4]
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[3]
                , (TextView) bindings[5]
                , (View) bindings[1]
        );
        // This runs after super, so rootLayout is already assigned and refers to the same view as
        // root.
        this.rootLayout.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No fields are observed, so a change notification never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

/*
 * Binds a layout with an app bar, a title text, a close icon and a RecyclerView, handing those
 * views to AppBarListBinding. With no variables or observed data, its rebind cycle only sets and
 * clears one dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import selnevia.instagram.video.downloader.photo.R;

public class DownloadInfoBinding extends AppBarListBinding {
    public DownloadInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the ConstraintLayout root at 0 comes from its binding tag, and slots 1 to 4
        // are found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    // The views are mapped once and handed over here.
    private DownloadInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observable fields, so onFieldChange has nothing to dispatch and returns
        // false.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1],
                (AppCompatImageView) bindings[3],
                (RecyclerView) bindings[4],
                (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding return this instance for the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Indexes must match the constructor casts: appBarLayout at 1 becomes the AppBarLayout
        // argument, and rvMain at 4 becomes the RecyclerView.
        viewIdMap.put(R.id.appBarLayout, 1);
        viewIdMap.put(R.id.tvDownloadInfo, 2);
        viewIdMap.put(R.id.ivClose, 3);
        viewIdMap.put(R.id.rvMain, 4);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough here, because it only marks that a first pass is still due.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

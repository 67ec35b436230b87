/*
 * Binds the explore fragment layout. It finds a RecyclerView, an ExtScrollView and a reload
 * TextView once and hands them to ExploreBaseBinding. Because it observes no data, each rebind
 * only clears its dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeViewModel;
import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.view.ExtScrollView;

public class FragmentContentExploreBindingImpl extends ExploreBaseBinding {
    public FragmentContentExploreBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the tagged RelativeLayout root at 0 and three views found by id through
        // viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    // The views are mapped once and handed over here.
    private FragmentContentExploreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observable fields, so onFieldChange returns false for every slot.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1],
                (ExtScrollView) bindings[2],
                (TextView) bindings[3]);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Slot numbers must match the constructor casts: rvExplore at 1 is the RecyclerView,
        // scrollLoadFail at 2 the ExtScrollView, and tvReload at 3 the TextView.
        viewIdMap.put(R.id.rvExplore, 1);
        viewIdMap.put(R.id.scrollLoadFail, 2);
        viewIdMap.put(R.id.tvReload, 3);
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
            // Bit 2 is the only bit used here. Any non-zero value keeps hasPendingBindings true
            // until executeBindings runs.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(HomeViewModel item) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the BR id of the viewModel variable
        if (variableId == 4) {
            setViewModel((HomeViewModel) variable);
            // Returning true tells the caller that this layout accepted variable id 4.
            return true;
        }
        return false;
    }
}

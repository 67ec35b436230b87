/*
 * Binds a LinearLayout holding a RecyclerView, with one observed slot reserved for a LiveData. On
 * invalidateAll or a change under local field 0, executeBindings drops any LiveData observation.
 * It then calls BindingAdapters.setVisible on the container with false and setRecyclerItems on the
 * list with null.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BindingAdapters;
import selnevia.instagram.video.downloader.photo.R;

public class RecyclerBinding extends RecyclerListBinding {

    public final LinearLayout container;

    public long dirtyFlags = -1;

    public RecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // No id map is passed, so both views are found by their binding tags: the LinearLayout at
        // index 0 and the RecyclerView at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private RecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field id, 0, which onFieldChange routes to onChangeVmRecyclerItems.
        super(bindingComponent, root, 1, (RecyclerView) bindings[1]);
        this.container = (LinearLayout) bindings[0];
        // Clearing the binding tags set at inflation frees both views' plain tags for other use.
        this.container.setTag(null);
        this.recyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x7 covers the change bit 0x1 and the invalidateAll bit 0x4; registering null under id 0
        // removes any LiveData observed there.
        if ((dirtyFlags & 0x7L) != 0) {
            updateLiveDataRegistration(0, null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setVisible(this.container, false);
            BindingAdapters.setRecyclerItems(this.recyclerView, null);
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
            // 0x4 falls inside the 0x7 mask, so the next pass re-runs both adapter calls.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmRecyclerItems((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmRecyclerItems(LiveData vmrecycleritems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

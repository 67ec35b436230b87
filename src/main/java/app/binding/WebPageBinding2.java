/*
 * Binds a web page layout with a top bar, a site text view, a WebProgressBar and a main
 * FrameLayout, passing them once to WebProgressBinding. No data is observed, so rebinding only
 * clears one dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.view.WebProgressBar;

public class WebPageBinding2 extends WebProgressBinding {
    public WebPageBinding2(DataBindingComponent bindingComponent, View root) {
        // Five slots: the ConstraintLayout root at 0 comes from its binding tag, and slots 1 to 4
        // come from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    // The views are mapped once and handed over here.
    private WebPageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument is flMain at slot 4, so argument order differs from slot order. Each
        // cast has to match the id mapped to that slot.
        super(bindingComponent, root, 0, (FrameLayout) bindings[4],
                (WebProgressBar) bindings[3],
                (RelativeLayout) bindings[1],
                (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding return this binding for the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.topBar, 1);
        viewIdMap.put(R.id.tvWebSite, 2);
        viewIdMap.put(R.id.progressBar, 3);
        viewIdMap.put(R.id.flMain, 4);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No variables exist, so a pass only clears the pending bit set by invalidateAll.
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

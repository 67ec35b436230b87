/*
 * Concrete binding for the left drawer layout, which holds a RecyclerView and a Banner and
 * declares no variables. The id table routes both views into a three-slot array, and the
 * constructor passes them to BannerBaseBinding. The dirty flag only tracks the initial binding
 * pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.banner.Banner;

public class LayoutLeftDrawer2BindingImpl extends BannerBaseBinding {
    /**
     * rvList goes to slot 1 and settingBannerAd to slot 2, while the root LinearLayout takes slot
     * 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rvList, 1);
        sViewsWithIds.put(R.id.settingBannerAd, 2);
    }

    public long mDirtyFlags = -1L;

    public LayoutLeftDrawer2BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutLeftDrawer2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (Banner) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        // The root LinearLayout's tag has just been cleared after mapBindings used it. The binding
        // is kept under the R.id.dataBinding key instead.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }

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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object,int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

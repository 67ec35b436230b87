package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

/**
 * Concrete binding for a layout whose root is a LinearLayout. The five child views are found
 * through sViewsWithIds and passed to the base constructor by slot index.
 */
public class TabPagerBinding extends ViewPagerBindingBase {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot in the bindings array. Slot 0 is the root, so ids start at 1, and
        // the count of 6 passed below is the highest slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.clActionBar, 1);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.ivBack, 2);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.tvTitle, 3);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.tabLayout, 4);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.pager, 5);
    }
    /**
     * Starts with every bit set, so n() reports pending work until i() clears it.
     */
    public long mDirtyFlags = -1L;

    public TabPagerBinding(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private TabPagerBinding(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, pager reads
        // slot 5 but comes before tabLayout at slot 4.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        ((LinearLayout) bindings[0]).setTag(null);

        // Stores this binding on the root view under the dataBinding id before the first p() call.
        root.setTag(R.ViewIds.dataBinding, this);
        p();
    }

    @Override
    public void i() {
        synchronized(this) {
                this.mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean n() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void p() {
        synchronized(this) {
            this.mDirtyFlags = 0x1L;
        }
        w();
    }

    @Override
    public boolean t(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

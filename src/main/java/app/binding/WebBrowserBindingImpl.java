package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

/**
 * Concrete browser binding. The root ConstraintLayout sits at slot 0, and nine views fill slots 1
 * to 9.
 */
public class WebBrowserBindingImpl extends WebBrowserBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.flWeb, 1);
        // The progressBar id fills slot 2, which becomes the webProgressBar field.
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.progressBar, 2);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.llNetworkError, 3);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.tvRefresh, 4);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.fabDump, 5);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.llBottomAction, 6);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.ivBack, 7);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.ivForward, 8);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.ivRefresh, 9);
    }
    /**
     * Starts with every bit set, so n() reports pending work until i() clears it.
     */
    public long mDirtyFlags = -1L;

    public WebBrowserBindingImpl(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the nine ids above.
        this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private WebBrowserBindingImpl(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor order. For example, fabDump comes first but reads
        // slot 5, and flWeb reads slot 1.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (selnevia.instagram.video.downloader.photo.view.view.WebProgressBar) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);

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

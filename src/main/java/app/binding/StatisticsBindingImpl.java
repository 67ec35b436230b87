package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

/**
 * Concrete statistics binding. The root LinearLayout sits at slot 0, and the fifteen named views
 * fill slots 1 to 15.
 */
public class StatisticsBindingImpl extends StatisticsBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // These slot numbers must match the bindings indices read in the private constructor. The
        // array size of 16 passed below is the highest slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.ivBack, 1);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.cvStatistics, 2);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.ivIconTop, 3);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.ivIcon, 4);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.tvCompleteCount, 5);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.tvDownloadingCount, 6);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.viewLine, 7);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.tvSpeed, 8);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.tvOnlineTime, 9);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.tvUseData, 10);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.tvMessage, 11);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.line, 12);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.tvExit, 13);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.tvCancel, 14);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.adContainer, 15);
    }
    /**
     * Starts with every bit set, so n() reports pending work until i() clears it.
     */
    public long mDirtyFlags = -1L;

    public StatisticsBindingImpl(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root) {
        // 16 slots: the root at 0 plus the fifteen ids above.
        this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private StatisticsBindingImpl(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order. For example,
        // adContainer comes first but reads slot 15, and ivBack reads slot 1.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[7]
            );
        ((LinearLayout) bindings[0]).setTag(null);

        // Stores this binding on the root under the dataBinding id before the first p() call.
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

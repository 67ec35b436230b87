package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

/**
 * Concrete share-guide binding. The root ConstraintLayout sits at slot 0, and ten views fill slots
 * 1 to 10.
 */
public class ShareGuideBindingImpl extends ShareGuideBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the bindings indices read in the private constructor. The size
        // of 11 passed below is the highest slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.ivStep1, 1);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.tvStep1, 2);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.clStep1, 3);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.llShare, 4);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.llShareCopy, 5);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.llShareMessages, 6);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.llShareMessenger, 7);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.ivStep2, 8);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.tvStep2, 9);
        sViewsWithIds.put(selnevia.instagram.video.downloader.photo.R.ViewIds.ivHandToInstaIcon, 10);
    }
    /**
     * Starts with every bit set, so n() reports pending work until i() clears it.
     */
    public long mDirtyFlags = -1L;

    public ShareGuideBindingImpl(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten ids above.
        this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private ShareGuideBindingImpl(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor order, not slot order. For example, clStep1 comes
        // first from slot 3, and ivHandToInstaIcon comes second from slot 10.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);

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

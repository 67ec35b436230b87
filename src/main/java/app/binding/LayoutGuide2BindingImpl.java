/*
 * Binds a layout whose ConstraintLayout root holds two icon-and-text pairs, another
 * ConstraintLayout, four LinearLayouts and one more ImageView. Construction maps eleven slots and
 * passes all ten views to ShareGuideBinding, which keeps only two of them as fields. It then
 * stores this binding on the root and calls invalidateAll(). Without variables, executeBindings()
 * has nothing to apply and only clears the pending flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

public class LayoutGuide2BindingImpl extends ShareGuideBinding  {

    /**
     * Slot 0 is the root; the ids fill slots 1 to 10, with clStep1 in slot 3 after ivStep1 and
     * tvStep1.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivStep1, 1);
        sViewsWithIds.put(R.id.tvStep1, 2);
        sViewsWithIds.put(R.id.clStep1, 3);
        sViewsWithIds.put(R.id.llShare, 4);
        sViewsWithIds.put(R.id.llShareCopy, 5);
        sViewsWithIds.put(R.id.llShareMessages, 6);
        sViewsWithIds.put(R.id.llShareMessenger, 7);
        sViewsWithIds.put(R.id.ivStep2, 8);
        sViewsWithIds.put(R.id.tvStep2, 9);
        sViewsWithIds.put(R.id.ivHandToInstaIcon, 10);
    }
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() clears it.
     */
    public long mDirtyFlags = -1L;

    public LayoutGuide2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root and ten ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private LayoutGuide2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow ShareGuideBinding's order; of these, only the views in slots 10 and
        // 9 are kept there as fields.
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

        // Stores this binding on the root under the dataBinding id before the first invalidateAll() call.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // This clears the pending work; no view is updated because the layout has no
                // expressions.
                this.mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x1 instead of ORing it in is enough, because 0x1 is the only flag.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Empty because no field is observed; false tells the caller that no rebind is needed.
        switch (localFieldId) {
        }
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

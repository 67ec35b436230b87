/*
 * Binds a three-step share guide layout as an AbstractShareGuideBinding. It maps twenty ids to
 * slots 1 to 20, casts each view found and passes all twenty to the base constructor, then
 * registers itself on the root and marks itself dirty. The binding has no variables or observed
 * fields, so its dirty flag only records whether executeBindings has run since the last
 * invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

public class LayoutPatchGuide2BindingImpl extends AbstractShareGuideBinding {

    /**
     * The twenty ids fill slots 1 to 20 in the order listed, which is not the order the base
     * constructor wants. Only the id-to-slot mapping matters; for example, cl_step3 is slot 12.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvGuideTitle, 1);
        sViewsWithIds.put(R.id.ivStep1, 2);
        sViewsWithIds.put(R.id.tvStep1, 3);
        sViewsWithIds.put(R.id.clStep1, 4);
        sViewsWithIds.put(R.id.llShare, 5);
        sViewsWithIds.put(R.id.llShareCopy, 6);
        sViewsWithIds.put(R.id.llShareMessages, 7);
        sViewsWithIds.put(R.id.llShareMessenger, 8);
        sViewsWithIds.put(R.id.space1, 9);
        sViewsWithIds.put(R.id.tvStep3, 10);
        sViewsWithIds.put(R.id.ivStep3, 11);
        sViewsWithIds.put(R.id.cl_step3, 12);
        sViewsWithIds.put(R.id.imageView, 13);
        sViewsWithIds.put(R.id.hCenter, 14);
        sViewsWithIds.put(R.id.tvLeft, 15);
        sViewsWithIds.put(R.id.space3, 16);
        sViewsWithIds.put(R.id.ivStep2, 17);
        sViewsWithIds.put(R.id.tvStep2, 18);
        sViewsWithIds.put(R.id.rlStep2, 19);
        sViewsWithIds.put(R.id.space2, 20);
    }

    public long mDirtyFlags = -1L;

    public LayoutPatchGuide2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array length: slot 0 for the root plus one slot for each table entry.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    // Views are looked up once and handed to the superclass.
    private LayoutPatchGuide2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, so slots are read out of sequence. clStep1
        // comes from 4, clStep3 from 12, hCenter from 14 and imageView from 13. The step icons
        // come from 2, 17 and 11, the share rows from 5 to 8, rlStep2 from 19 and the spaces from
        // 9, 20 and 16.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[12]
                , (Guideline) bindings[14]
                , (ImageView) bindings[13]
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[17]
                , (AppCompatImageView) bindings[11]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[8]
                , (RelativeLayout) bindings[19]
                , (Space) bindings[9]
                , (Space) bindings[20]
                , (Space) bindings[16]
                , (AppCompatTextView) bindings[1]
                , (TextView) bindings[15]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[18]
                , (TextView) bindings[10]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers this binding under R.id.dataBinding on the root so that a lookup from the root
        // view returns it.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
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
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

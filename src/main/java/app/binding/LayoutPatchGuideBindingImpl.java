/*
 * Binds a two-step guide layout as an AbstractAnonymousGuideBinding. Twelve ids are mapped to
 * slots 1 to 12, and the views found are cast and passed to the base constructor in its parameter
 * order. The base keeps the title and the two step texts. Construction and invalidateAll mark the
 * binding dirty and request a rebind, and executeBindings only clears that mark because nothing is
 * bound to data.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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

public class LayoutPatchGuideBindingImpl extends AbstractAnonymousGuideBinding {

    /**
     * The table decides where each view lands in the array; for example, cl_step2 goes to slot 8
     * and is read back from bindings[8] for the base's clStep2 parameter.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvAnonymousTitle, 1);
        sViewsWithIds.put(R.id.ivStep1, 2);
        sViewsWithIds.put(R.id.tvStep1, 3);
        sViewsWithIds.put(R.id.rlStep1, 4);
        sViewsWithIds.put(R.id.space1, 5);
        sViewsWithIds.put(R.id.ivStep2, 6);
        sViewsWithIds.put(R.id.tvStep2, 7);
        sViewsWithIds.put(R.id.cl_step2, 8);
        sViewsWithIds.put(R.id.imageView, 9);
        sViewsWithIds.put(R.id.hCenter, 10);
        sViewsWithIds.put(R.id.tvStart, 11);
        sViewsWithIds.put(R.id.space2, 12);
    }

    public long mDirtyFlags = -1L;

    public LayoutPatchGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    // Views are looked up once and handed to the superclass.
    private LayoutPatchGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For the fields the base keeps, tvAnonymousTitle comes from slot 1, tvStep1 from slot 3
        // as an AppCompatTextView, and tvStep2 from slot 7.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[8]
                , (Guideline) bindings[10]
                , (ImageView) bindings[9]
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[6]
                , (RelativeLayout) bindings[4]
                , (Space) bindings[5]
                , (Space) bindings[12]
                , (TextView) bindings[1]
                , (TextView) bindings[11]
                , (AppCompatTextView) bindings[3]
                , (TextView) bindings[7]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Called last so that the dirty mark and rebind request are made only after the views and
        // the root tag are in place.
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
        // Returns false because the layout observes no fields, so no change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

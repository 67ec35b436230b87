/*
 * Binds a ConstraintLayout layout of images, texts, two ConstraintLayout containers and a
 * ContentLoadingProgressBar into ProgressBindingBase, without bound data. The constructor maps
 * eleven slots, hands ten views to the base class in its parameter order, tags the root and
 * invalidates. Each later rebind only clears the flags, so hasPendingBindings is true just from an
 * invalidateAll until the next executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

public class LayoutRewardBindingImpl extends ProgressBindingBase {
    public static final SparseIntArray VIEW_IDS;

    static {
        // Ten ids numbered 1 to 10; index 0 is the root, giving mapBindings a count of 11.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.ivTop, 1);
        VIEW_IDS.put(R.id.ivClose, 2);
        VIEW_IDS.put(R.id.tvContent, 3);
        VIEW_IDS.put(R.id.clWatch, 4);
        VIEW_IDS.put(R.id.pbWatch, 5);
        VIEW_IDS.put(R.id.ivWatch, 6);
        VIEW_IDS.put(R.id.tvWatch, 7);
        VIEW_IDS.put(R.id.clPremium, 8);
        VIEW_IDS.put(R.id.ivDiscount, 9);
        VIEW_IDS.put(R.id.tvDesc, 10);
    }

    /**
     * All ones until the constructor's invalidateAll sets it to 0x1.
     */
    public long dirtyFlags = -1;

    public LayoutRewardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, VIEW_IDS));
    }

    private LayoutRewardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in the base constructor's order, not slot order: the containers at slots 8 and
        // 4 come first, then slot 2, then slot 9, and so on. Renumbering VIEW_IDS therefore means
        // updating these indexes too.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[8],
                (ConstraintLayout) bindings[4],
                (ImageView) bindings[2],
                (ImageView) bindings[9],
                (TextView) bindings[1],
                (ImageView) bindings[6],
                (ContentLoadingProgressBar) bindings[5],
                (TextView) bindings[3],
                (TextView) bindings[10],
                (TextView) bindings[7]);
        ((ConstraintLayout) bindings[0]).setTag(null);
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

/*
 * Binds the preview screen's top bar layout, which declares no variables or observables. Twelve
 * views are looked up by id into slots 1 to 12 and passed to ToolbarBinding in its own argument
 * order. After that, one dirty flag only records whether a binding pass is pending, and
 * executeBindings merely clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import selnevia.instagram.video.downloader.photo.R;

public class LayoutPreviewTopbarBindingImpl extends ToolbarBinding {
    /**
     * Slot numbers index the array that mapBindings fills. The length of 13 passed below leaves
     * slot 0 for the root ConstraintLayout and must exceed the highest slot, 12.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.ivBack, 1);
        viewIdMap.put(R.id.clMore, 2);
        viewIdMap.put(R.id.ivRepost, 3);
        viewIdMap.put(R.id.ivShare, 4);
        viewIdMap.put(R.id.ivCopyAll, 5);
        viewIdMap.put(R.id.ivCopyHashTag, 6);
        viewIdMap.put(R.id.ivViewOnInstagram, 7);
        viewIdMap.put(R.id.ivExtract, 8);
        viewIdMap.put(R.id.sp_extract, 9);
        viewIdMap.put(R.id.tvExtractTips, 10);
        viewIdMap.put(R.id.llAd, 11);
        viewIdMap.put(R.id.ivAd, 12);
    }

    /**
     * The flag starts at -1, becomes 1 in invalidateAll and 0 after each executeBindings; this
     * class writes no other value.
     */
    public long dirtyFlags;

    public LayoutPreviewTopbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewIdMap));
    }

    /**
     * Takes the array filled by mapBindings, in which slot i holds the view that viewIdMap maps to
     * i. Changing a slot number there means changing the matching index and cast here.
     */
    private LayoutPreviewTopbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, slot 2
        // (clMore) is passed first.
        // Views as callers mean them: closeButton ivViewOnInstagram, copyButton ivShare, downloadButton ivRepost,
        // favoriteButton ivCopyHashTag, backButton ivAd (icon ad), iconView ivBack, shareButton ivCopyAll, adPlaceholder llAd.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (AppCompatImageView) bindings[7], (ImageView) bindings[1], (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[12], (ImageView) bindings[1], (LinearLayout) bindings[11], (Space) bindings[9], (TextView) bindings[10], (AppCompatImageView) bindings[5], (LinearLayout) bindings[11]);
        this.dirtyFlags = ((long) -1);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The tag lets the library look this binding up from its root view.
        root.setTag(R.id.dataBinding, this);
        // Schedules the first pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can call for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

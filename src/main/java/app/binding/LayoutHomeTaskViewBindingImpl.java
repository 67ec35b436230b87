/*
 * Binds the home task card layout. It finds its twenty-four child views once by layout id through
 * viewIdMap, plus the tagged root, and hands them to RingProgressCardBinding. The layout has no
 * variables or observed data, so the rebind cycle only sets and clears a single dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.view.RingProgressBar;

public class LayoutHomeTaskViewBindingImpl extends RingProgressCardBinding {
    public LayoutHomeTaskViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 25 slots: the RelativeLayout root at 0 comes from its binding tag, and slots 1 to 24
        // come from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, viewIdMap));
    }

    // The views are mapped once and handed over here.
    private LayoutHomeTaskViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the order of RingProgressCardBinding's constructor, not slot order.
        // Each cast must keep matching the id mapped to its slot; for example, (RingProgressBar)
        // bindings[7] matches progressBar at 7.
        super(bindingComponent, root, 0, (Barrier) bindings[15],
                (ConstraintLayout) bindings[20],
                (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[10],
                (View) bindings[1],
                (AppCompatImageView) bindings[22],
                (AppCompatImageView) bindings[8],
                (AppCompatImageView) bindings[17],
                (ImageView) bindings[4],
                (AppCompatImageView) bindings[13],
                (ShapeableImageView) bindings[3],
                (ImageView) bindings[5],
                (ShapeableImageView) bindings[11],
                (AppCompatImageView) bindings[9],
                (AppCompatImageView) bindings[16],
                (View) bindings[6],
                (RingProgressBar) bindings[7],
                (Space) bindings[23],
                (Space) bindings[21],
                (TextView) bindings[24],
                (TextView) bindings[12],
                (View) bindings[14],
                (View) bindings[19],
                (View) bindings[18]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding find this instance from the root view.
        root.setTag(R.id.dataBinding, this);
        // Sets one dirty bit, so a first rebind pass is scheduled.
        invalidateAll();
    }

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Changing a slot number here requires changing the matching bindings index in the private
        // constructor. For example, ivPic at 3 is cast to ShapeableImageView, so moving it to a
        // slot cast as another type would throw ClassCastException.
        viewIdMap.put(R.id.contentIndicator, 1);
        viewIdMap.put(R.id.clPic, 2);
        viewIdMap.put(R.id.ivPic, 3);
        viewIdMap.put(R.id.ivLabel, 4);
        viewIdMap.put(R.id.ivPlay, 5);
        viewIdMap.put(R.id.mask, 6);
        viewIdMap.put(R.id.progressBar, 7);
        viewIdMap.put(R.id.ivDownloadAgain, 8);
        viewIdMap.put(R.id.ivRetry, 9);
        viewIdMap.put(R.id.clProfile, 10);
        viewIdMap.put(R.id.ivProfile, 11);
        viewIdMap.put(R.id.tvUsername, 12);
        viewIdMap.put(R.id.ivMore, 13);
        viewIdMap.put(R.id.vMoreRedDot, 14);
        viewIdMap.put(R.id.btnLeftBarrier, 15);
        viewIdMap.put(R.id.ivShare, 16);
        viewIdMap.put(R.id.ivExtract, 17);
        viewIdMap.put(R.id.viewTopShadow, 18);
        viewIdMap.put(R.id.viewBar, 19);
        viewIdMap.put(R.id.clBtnUp, 20);
        viewIdMap.put(R.id.spaceRight, 21);
        viewIdMap.put(R.id.ivBtnUp, 22);
        viewIdMap.put(R.id.sp_extract, 23);
        viewIdMap.put(R.id.tvExtractTips, 24);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No data feeds these views, so a pass only clears the bit.
            this.dirtyFlags = 0L;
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
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        // With 0 observable fields, no slot can report a change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

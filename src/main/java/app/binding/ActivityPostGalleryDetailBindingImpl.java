/*
 * Concrete binding for the post gallery detail layout, which has views but no variables or
 * expressions. The static id table tells mapBindings which slot each id goes to. The private
 * constructor casts those slots in the order AbstractPreviewBinding expects. The dirty-flag
 * methods only track whether the initial pass has run. Once executeBindings clears the flag, the
 * binding stays clean until invalidateAll is called again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.view.PreviewTopBar;
import selnevia.instagram.video.downloader.photo.view.view.RingProgressBar;

public class ActivityPostGalleryDetailBindingImpl extends AbstractPreviewBinding {
    /**
     * Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root, so ids
     * start at 1, and an array size of 18 covers slots 0 to 17.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vp2AlbumPreview, 1);
        sViewsWithIds.put(R.id.previewTopBar, 2);
        sViewsWithIds.put(R.id.llIndicator, 3);
        sViewsWithIds.put(R.id.loading, 4);
        sViewsWithIds.put(R.id.mask, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.clProfile, 7);
        sViewsWithIds.put(R.id.clUser, 8);
        sViewsWithIds.put(R.id.ivAvatar, 9);
        sViewsWithIds.put(R.id.tvUserName, 10);
        sViewsWithIds.put(R.id.clDesc, 11);
        sViewsWithIds.put(R.id.tvDesc, 12);
        sViewsWithIds.put(R.id.tvFold, 13);
        sViewsWithIds.put(R.id.ivDownload, 14);
        sViewsWithIds.put(R.id.clRemain, 15);
        sViewsWithIds.put(R.id.tvRemain, 16);
        sViewsWithIds.put(R.id.tvAdd, 17);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 1.
     */
    public long mDirtyFlags = -1L;

    public ActivityPostGalleryDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private ActivityPostGalleryDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: this binding registers no observables, so onFieldChange never has a
        // slot to report.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[11], (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[9], (AppCompatImageView) bindings[14], (LinearLayout) bindings[3], (ContentLoadingProgressBar) bindings[4], (View) bindings[5], (PreviewTopBar) bindings[2], (RingProgressBar) bindings[6], (TextView) bindings[17], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[13], (TextView) bindings[16], (AppCompatTextView) bindings[10], (ViewPager2) bindings[1]);
        // Clears the tag mapBindings used to recognise the root. The binding is then stored under
        // R.id.dataBinding so it can be found from the view.
        clRoot.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to bind; clearing the flag is what makes hasPendingBindings turn
            // false.
            mDirtyFlags = 0;
        }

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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object,int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

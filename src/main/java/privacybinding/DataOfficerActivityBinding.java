/*
 * Wraps an inflated activity_data_officer view tree and exposes its views as final fields, typed
 * as image, text or layout. The public constructor maps the views into a seven-slot array and
 * passes it to the private one. That constructor casts each slot, registers this binding on the
 * root and queues a first rebind. No expression or observable is involved, so each rebind only
 * clears the dirty flag.
 */
package privacybinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import selnevia.instagram.video.downloader.photo.R;

/**
 * Binding of activity_data_officer: 6 views found by id plus the root. Nothing is bound to data.
 */
public class DataOfficerActivityBinding extends ViewDataBinding {

    /**
     * Each id's value is the slot that mapBindings fills for it, matching the bindings[n] casts
     * below.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionView, 1);
        sViewsWithIds.put(R.id.descriptionText, 2);
        sViewsWithIds.put(R.id.subtitleText, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.valueText, 5);
        sViewsWithIds.put(R.id.footerText, 6);
    }

    @NonNull
    public final ImageView actionView;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView footerText;

    public long mDirtyFlags = -1L;

    public DataOfficerActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root; slots 1 to 6 are the id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private DataOfficerActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.actionView = (ImageView) bindings[1];
        this.descriptionText = (TextView) bindings[2];
        this.subtitleText = (TextView) bindings[3];
        // container is cast to LinearLayout, so the view with that id must be one.
        this.container = (LinearLayout) bindings[4];
        this.valueText = (TextView) bindings[5];
        this.footerText = (TextView) bindings[6];
        ((LinearLayout) bindings[0]).setTag(null);
        // DataBindingUtil.getBinding(root) relies on this tag to return the instance.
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
            // Stays true after construction until executeBindings runs and zeroes the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }
}

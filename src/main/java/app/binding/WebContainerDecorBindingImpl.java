/*
 * Concrete binding for the web container decor layout, which has a CardView, a WebContainerLayout
 * and a close ImageView with a RelativeLayout root, and no variables. The constructor passes the
 * views on to WebContainerBaseBinding. The binding's only state is whether its initial pass has
 * run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.view.WebContainerLayout;

public class WebContainerDecorBindingImpl extends WebContainerBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.webViewCard, 1);
        sViewsWithIds.put(R.id.webContainerLayout, 2);
        sViewsWithIds.put(R.id.ivCloseWebView, 3);
    }

    public long mDirtyFlags = -1L;

    public WebContainerDecorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private WebContainerDecorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 2 and 1 are passed in reverse of the id table, so the views arrive in the base
        // constructor's ImageView, WebContainerLayout, CardView order.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (WebContainerLayout) bindings[2], (CardView) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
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
        // Bit 1 keeps hasPendingBindings true until executeBindings runs.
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

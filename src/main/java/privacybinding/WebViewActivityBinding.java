/*
 * Binds the web-view screen's layout to typed view fields and tracks one dirty flag. The public
 * constructor has ViewDataBinding.mapBindings fill a four-slot array from the id table, then the
 * private one casts slots 1 to 3 into fields and tags the root with this binding. With no
 * variables to bind, a rebind only clears the flag.
 */
package privacybinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import selnevia.instagram.video.downloader.photo.R;

/**
 * Binding of activity_web_view: 3 views found by id plus the root. Nothing is bound to data.
 */
public class WebViewActivityBinding extends ViewDataBinding {

    /**
     * Slot index per view id; slot 0 is the root, so these ids start at 1.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionView, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.webView, 3);
    }

    @NonNull
    public final ImageView actionView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final WebView webView;

    /**
     * Starts at -1 so it reads dirty at once; invalidateAll sets 1 and executeBindings clears it
     * to 0.
     */
    public long mDirtyFlags = -1L;

    public WebViewActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private WebViewActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // A view of another type at these ids would throw ClassCastException here.
        this.actionView = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.webView = (WebView) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        // Tagging the root lets later lookups of this view return this binding.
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

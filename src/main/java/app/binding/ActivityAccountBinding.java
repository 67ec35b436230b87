/*
 * Maps activity_account's seven views that have ids to public fields, and has no variables or
 * observed fields, so every binding pass does nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import selnevia.instagram.video.downloader.photo.R;

/**
 * Binding of activity_account: the toolbar (back, title), the account list, the login tip and the
 * login/sign-out button. It has no variables.
 */
public class ActivityAccountBinding extends ViewDataBinding {
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // Each id gets slot i + 1, so the seven ids fill slots 1 to 7 and slot 0 stays free; the 8
        // passed to mapBindings is that total of eight slots.
        int[] ids = {R.id.toolbar, R.id.ivBack, R.id.tvTitle, R.id.rvAccount, R.id.loginTip,
                R.id.llAddAccount, R.id.tvAction};
        for (int i = 0; i < ids.length; i++) {
            sViewIds.put(ids[i], i + 1);
        }
    }

    public final View toolbar;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final RecyclerView rvAccount;
    public final View loginTip;
    public final View llAddAccount;
    public final TextView tvAction;

    public ActivityAccountBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewIds));
    }

    private ActivityAccountBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Zero observable slots, matching onFieldChange, which never reports a change.
        super(bindingComponent, root, 0);
        toolbar = (View) views[1];
        ivBack = (ImageView) views[2];
        tvTitle = (TextView) views[3];
        rvAccount = (RecyclerView) views[4];
        loginTip = (View) views[5];
        llAddAccount = (View) views[6];
        tvAction = (TextView) views[7];
        ((View) views[0]).setTag(null);
        // Tagging the root lets a later binding lookup on this root return this object instead of
        // building another.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables, every id is refused; false tells the caller the variable was not set.
        return false;
    }
}

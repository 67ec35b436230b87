/*
 * Concrete binding for the login layout, with no variables. The layout has an avatar, a user name,
 * two descriptions, a login row and a privacy policy label. mapBindings fills a seven-slot array
 * from the id table, and the constructor casts the slots into the order AbstractLoginBinding
 * takes. executeBindings only clears the dirty flag that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import selnevia.instagram.video.downloader.photo.R;

public class LayoutLoginBindingImpl extends AbstractLoginBinding {
    /**
     * Slots here follow layout order, from avatar at 1 to privacy policy at 6. This differs from
     * the parameter order the constructor must follow.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivAvatar, 1);
        sViewsWithIds.put(R.id.tvUserName, 2);
        sViewsWithIds.put(R.id.tvDescription, 3);
        sViewsWithIds.put(R.id.tvDescription2, 4);
        sViewsWithIds.put(R.id.rlLogin, 5);
        sViewsWithIds.put(R.id.tvPrivacyPolicy, 6);
    }

    public long mDirtyFlags = -1L;

    public LayoutLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private LayoutLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 5, 3, 4, 6 and 2 give the avatar, login row, description, second description,
        // privacy policy and user name, in that order.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (RelativeLayout) bindings[5], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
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

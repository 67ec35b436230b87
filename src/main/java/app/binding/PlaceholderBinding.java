/*
 * Binds a layout with no identified child views, only the root, as an AbstractPlaceholderBinding.
 * It registers itself on the root and keeps a dirty-flag word like the other bindings, but
 * invalidateAll sets bit 0x2 rather than 1. setVariable routes one variable id into setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;
import splash.MySplashViewModel;

public class PlaceholderBinding extends AbstractPlaceholderBinding {

    public long mDirtyFlags = -1L;

    public PlaceholderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A null id table means only the root is mapped, so the array has the single slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    // Views are looked up once before the superclass is set up.
    private PlaceholderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public void setViewModel(@Nullable MySplashViewModel ViewModel) {
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the BR id of the viewModel variable
        if (variableId == 4) {
            // A value for id 4 that is not a MySplashViewModel throws ClassCastException, while
            // null passes the cast and reaches setViewModel.
            setViewModel((MySplashViewModel) variable);
            return true;
        }
        // Any other id is reported as not belonging to this layout by returning false.
        return false;
    }
}

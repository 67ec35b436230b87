package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

/**
 * Binding for a layout whose root is the WebContainerDecor itself, so slot 0 is both the root and
 * webContainer.
 */
public class WebContainerBindingImpl extends WebContainerBinding {

    /**
     * Starts with every bit set, so n() reports pending work until i() clears it.
     */
    public long mDirtyFlags = -1L;

    public WebContainerBindingImpl(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root) {
        // One slot and no id table: only the root view is bound.
        this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 1, null, null));
    }
    private WebContainerBindingImpl(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (selnevia.instagram.video.downloader.photo.view.WebContainerDecor) bindings[0]
            );
        this.webContainer.setTag(null);

        root.setTag(R.id.dataBinding, this);
        p();
    }

    @Override
    public void i() {
        synchronized(this) {
                this.mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean n() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void p() {
        synchronized(this) {
            this.mDirtyFlags = 0x1L;
        }
        w();
    }

    @Override
    public boolean t(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

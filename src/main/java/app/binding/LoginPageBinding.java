/*
 * Concrete LoginBinding2 for a ConstraintLayout layout of eight views, with no variables or
 * observed data. The constructor fills nine slots, passes the eight views to LoginBinding2 in its
 * parameter order, tags the root with this binding and requests a rebind. executeBindings then
 * only resets the dirty bits, leaving hasPendingBindings false until the next invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.view.TranslateTextView;

public class LoginPageBinding extends LoginBinding2 {
    public static final SparseIntArray VIEW_IDS;

    static {
        // Index 0 is the root ConstraintLayout, so the eight ids here take 1 to 8 and mapBindings
        // is told 9.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tvWhyLogin, 1);
        VIEW_IDS.put(R.id.ivLoginPic, 2);
        VIEW_IDS.put(R.id.tvMessage, 3);
        VIEW_IDS.put(R.id.tvMessage1, 4);
        VIEW_IDS.put(R.id.tvMessage2, 5);
        VIEW_IDS.put(R.id.tvMessage3, 6);
        VIEW_IDS.put(R.id.flLoginIns, 7);
        VIEW_IDS.put(R.id.tvPrivacyPolicy, 8);
    }

    public long dirtyFlags = -1;

    public LoginPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }

    private LoginPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ: flLoginIns at slot 7, cast to RelativeLayout, is
        // the first view argument, and tvWhyLogin at slot 1 is the last.
        super(bindingComponent, root, 0,
                (RelativeLayout) bindings[7],
                (ImageView) bindings[2],
                (TranslateTextView) bindings[3],
                (TranslateTextView) bindings[4],
                (TranslateTextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[8],
                (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the all-ones initial flags with 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

/*
 * Binds twelve views under a NestedScrollView root into LoginBindingBase, with no bound data. The
 * twelve views are texts, an image and two containers. The constructor maps thirteen view slots,
 * passes the twelve views up in the base class's parameter order, tags the root and invalidates.
 * executeBindings has nothing to apply and just clears the dirty flag, so the binding reports
 * pending work only between an invalidateAll and the next rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.view.TranslateTextView;

public class DialogVipLoginBindingImpl extends LoginBindingBase {

    /**
     * Numbers the twelve named views 1 to 12; index 0 goes to the NestedScrollView root, which is
     * why mapBindings gets a count of 13.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvWhyLogin, 1);
        sViewsWithIds.put(R.id.ivLoginPic, 2);
        sViewsWithIds.put(R.id.tvMessage, 3);
        sViewsWithIds.put(R.id.tvMessage1, 4);
        sViewsWithIds.put(R.id.tvMessage2, 5);
        sViewsWithIds.put(R.id.tvMessage3, 6);
        sViewsWithIds.put(R.id.flLoginIns, 7);
        sViewsWithIds.put(R.id.rlPremium, 8);
        sViewsWithIds.put(R.id.tvGetPremium, 9);
        sViewsWithIds.put(R.id.tvPremiumDesc, 10);
        sViewsWithIds.put(R.id.tvGetNow, 11);
        sViewsWithIds.put(R.id.tvPrivacyPolicy, 12);
    }
    public long dirtyFlags = -1L;

    public DialogVipLoginBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 13, null, sViewsWithIds));
    }

    private DialogVipLoginBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot order. For example, slot 7
        // (flLoginIns) is cast to LinearLayout and passed first, and slot 1 (tvWhyLogin) is passed
        // last.
        super(component, view, 0, (LinearLayout) bindings[7],
                (ImageView) bindings[2],
                (RelativeLayout) bindings[8],
                (TextView) bindings[11],
                (TextView) bindings[9],
                (TranslateTextView) bindings[3],
                (TranslateTextView) bindings[4],
                (TranslateTextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[10],
                (TextView) bindings[12],
                (TextView) bindings[1]);
        ((NestedScrollView) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // invalidateAll() overwrites the initial -1 with 1, so the binding reports pending until its first
        // executeBindings().
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Clears the flag without reading it, since no view depends on any bit.
        synchronized (this) {
            dirtyFlags = 0;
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
            dirtyFlags = 1L;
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

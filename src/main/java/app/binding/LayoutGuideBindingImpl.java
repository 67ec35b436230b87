/*
 * Wraps the guide layout, whose root is a ConstraintLayout, and hands fifteen views found by id to
 * GuideBindingBase. The public constructor lets mapBindings fill a 16-slot array using
 * sViewsWithIds. The private one casts each slot to its widget type and passes the views in the
 * superclass parameter order, then tags the root and calls invalidateAll() to request a first
 * pass. There are no variables or observable fields, so the dirty flag is raised by
 * invalidateAll() and cleared by executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

public class LayoutGuideBindingImpl extends GuideBindingBase {

    /**
     * Each id's number is its index in the mapBindings array; slot 0 is the root and has no entry.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clStep1, 1);
        sViewsWithIds.put(R.id.llShare, 2);
        sViewsWithIds.put(R.id.llShareCopy, 3);
        sViewsWithIds.put(R.id.llShareMessages, 4);
        sViewsWithIds.put(R.id.llShareMessenger, 5);
        sViewsWithIds.put(R.id.tvStep2, 6);
        sViewsWithIds.put(R.id.ivStep2, 7);
        sViewsWithIds.put(R.id.ivStep1, 8);
        sViewsWithIds.put(R.id.tvStep1, 9);
        sViewsWithIds.put(R.id.tvGuideTitle2, 10);
        sViewsWithIds.put(R.id.tvGuideStoryTips, 11);
        sViewsWithIds.put(R.id.etInsUrl, 12);
        sViewsWithIds.put(R.id.tvPaste, 13);
        sViewsWithIds.put(R.id.tvDownload, 14);
        sViewsWithIds.put(R.id.hCenter, 15);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll() replaces it with 1 before any
     * binding pass.
     */
    public long dirtyFlags = -1L;

    public LayoutGuideBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        // 16 is the root plus the fifteen ids mapped above.
        this(component, view, ViewDataBinding.mapBindings(component, view, 16, null, sViewsWithIds));
    }

    private LayoutGuideBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // Argument order follows GuideBindingBase's parameters, not slot numbers: etInsUrl comes
        // second but sits in slot 12. tvStep2, the one view the base keeps, is the last argument
        // and comes from slot 6.
        super(component, view, 0, (ConstraintLayout) bindings[1],
                (EditText) bindings[12],
                (Guideline) bindings[15],
                (AppCompatImageView) bindings[8],
                (AppCompatImageView) bindings[7],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[5],
                (TextView) bindings[14],
                (AppCompatTextView) bindings[11],
                (AppCompatTextView) bindings[10],
                (TextView) bindings[13],
                (AppCompatTextView) bindings[9],
                (TextView) bindings[6]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root is tagged with this binding under R.id.dataBinding before invalidateAll() runs.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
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
        // One bit is enough, since executeBindings() binds nothing.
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

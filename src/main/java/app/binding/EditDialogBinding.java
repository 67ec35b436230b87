package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

/**
 * Dialog layout with no bound variables; i() only clears the dirty flag.
 */
public class EditDialogBinding extends EditDialogBindingBase {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.etContent, 2);
        sViewsWithIds.put(R.id.tvOK, 3);
        sViewsWithIds.put(R.id.tvCancel, 4);
    }
    public long dirtyFlags = -1L;

    public EditDialogBinding(androidx.databinding.f_2 component, View view) {
        // 5 slots: index 0 is the LinearLayout root and 1 to 4 come from sViewsWithIds.
        this(component, view, ViewDataBinding.s(component, view, 5, null, sViewsWithIds));
    }

    private EditDialogBinding(androidx.databinding.f_2 component, View view, Object[] bindings) {
        // Indices are reordered to fit the base order: etContent 2, tvCancel 4, tvOK 3, tvTitle 1.
        super(component, view, 0,
                (EditText) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        p();
    }

    @Override
    public void i() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean n() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void p() {
        synchronized (this) {
            // Any non-zero value keeps n() true until i() runs.
            dirtyFlags = 1L;
        }
        w();
    }

    @Override
    public boolean t(int localFieldId, Object object, int fieldId) {
        return false;
    }

}

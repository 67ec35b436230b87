/*
 * Base type for the edit dialog binding: its constructor hands the view to ViewDataBinding and
 * keeps the content EditText and title TextView as public fields, and inflate() creates the
 * binding from dialog_edit.
 */
package app.binding;

import android.view.LayoutInflater;
import selnevia.instagram.video.downloader.photo.R;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EditDialogBindingBase extends ViewDataBinding {

    public EditDialogBindingBase(Object component, View view, int localFieldCount, EditText etContent,
            TextView tvCancel, TextView tvOK, TextView tvTitle) {
        super(component, view, localFieldCount);
        this.contentEdit = etContent;
        this.tvTitle = tvTitle;
    }

    public static final int sDefaultIndex = 0;

    public final EditText contentEdit;
    public final TextView tvTitle;

    /**
     * Inflates dialog_edit with no parent.
     */
    public static EditDialogBindingBase inflate(LayoutInflater inflater) {
        // The root is not attached to any parent, so the caller must add getRoot() to a window or
        // container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_edit, null, false, null);
    }
}

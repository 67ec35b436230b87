/*
 * Holds the Cancel and Delete text views of the delete-confirmation dialog and inflates that
 * layout into its binding. A subclass such as DialogDeleteBindingImpl passes the views in after
 * the library has found them in the inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import selnevia.instagram.video.downloader.photo.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class DeleteDialogBindingBase extends ViewDataBinding {
    public static final int defaultVisibility = 0;
    public final AppCompatTextView tvCancel;
    public final AppCompatTextView tvDelete;

    public DeleteDialogBindingBase(Object bindingComponent, View root, int localFieldCount, AppCompatTextView tvCancel2, AppCompatTextView tvDelete2, AppCompatTextView tvMessage) {
        super(bindingComponent, root, localFieldCount);
        this.tvCancel = tvCancel2;
        this.tvDelete = tvDelete2;
    }

    /**
     * Inflates dialog_delete with no parent.
     */
    public static DeleteDialogBindingBase inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false means the caller must place the root view
        // itself, for example as a dialog's content. The generic result is cast to this type at
        // the return.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_delete, null, false, null);
    }
}

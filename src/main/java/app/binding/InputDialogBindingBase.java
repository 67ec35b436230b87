/*
 * Holds the views of a text-input dialog: a button, two text fields and a progress bar. A subclass
 * passes them in after they are found in the inflated layout, and the final fields keep those
 * references fixed for the binding's lifetime.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

public abstract class InputDialogBindingBase extends ViewDataBinding {
    public final Button button;
    public final EditText inputName;
    public final EditText inputDesc;
    public final ContentLoadingProgressBar progressBar;

    public InputDialogBindingBase(Object bindingComponent, View root, int localFieldCount, Button button2, EditText inputName2, EditText inputDesc2, ContentLoadingProgressBar progressBar2) {
        super(bindingComponent, root, localFieldCount);
        this.button = button2;
        this.inputName = inputName2;
        this.inputDesc = inputDesc2;
        this.progressBar = progressBar2;
    }
}

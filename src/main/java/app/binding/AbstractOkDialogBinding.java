package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the OK dialog. It exposes the message and OK text views.
 */
public abstract class AbstractOkDialogBinding extends ViewDataBinding {
    public static final int sIncludeIndex = 0;

    @NonNull
    public final AppCompatTextView tvMessage;

    @NonNull
    public final AppCompatTextView tvOk;

    /**
     * Subclasses pass the views in the order message, OK, title. DialogFileLocationBindingImpl follows this
     * order rather than its slot order.
     */
    public AbstractOkDialogBinding(Object component, View root, int includeIndex, AppCompatTextView mView1,AppCompatTextView mView2,AppCompatTextView mView3) {
        super(component, root, includeIndex);

        this.tvMessage = mView1;
        this.tvOk = mView2;
    }
}

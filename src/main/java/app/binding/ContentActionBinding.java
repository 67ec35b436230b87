/*
 * Abstract binding for the dialog_detect layout that keeps only its content TextView as a public
 * field and offers a parentless inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import selnevia.instagram.video.downloader.photo.R;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContentActionBinding extends ViewDataBinding {

    public final TextView tvContent;

    public ContentActionBinding(Object bindingComponent, View root,
                                int localFieldCount, TextView tvAction, TextView tvContent) {
        super(bindingComponent, root, localFieldCount);
        this.tvContent = tvContent;
    }

    public static final int DEFAULT_ID = 0;

    /**
     * Inflates dialog_detect with no parent.
     */
    public static ContentActionBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the returned root view is not
        // attached and the caller must add it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_detect, null, false, null);
    }
}

/*
 * Base binding for the feedback dialog layout that keeps the progress bar as a field and inflates
 * the layout with no parent view.
 */
package app.binding;

import android.view.View;
import selnevia.instagram.video.downloader.photo.R;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

public abstract class FeedbackBaseBinding extends ViewDataBinding {
    public FeedbackBaseBinding(Object bindingComponent, View root, int localFieldId, Button btnFeedback,
                               Button btnSubmit, EditText editContent, ImageView ivClose, ImageView ivCry,
                               ContentLoadingProgressBar progressBar, TextView tvDesc) {
        super(bindingComponent, root, localFieldId);
        this.progressBar = progressBar;
    }

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    /**
     * Inflates dialog_feedback with no parent.
     */
    public static FeedbackBaseBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns a detached root view, so the caller must
        // add it somewhere itself, for example as a dialog's content.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_feedback, null, false, null);
    }
}

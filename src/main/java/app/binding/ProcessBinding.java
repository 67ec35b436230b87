/*
 * Base binding for the parse progress layout. It stores the layout's progress bar and two text
 * views, and offers a static inflate for callers that have no parent view.
 */
package app.binding;

import android.view.View;
import selnevia.instagram.video.downloader.photo.R;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProcessBinding extends ViewDataBinding {
    public static final int NONE;
    public final ProgressBar progressBar;
    public final TextView tvProcess;
    public final TextView tvProcessText;

    static {
        NONE = 0;
    }

    public ProcessBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar
        , TextView tvProcess
        , TextView tvProcessText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.tvProcess = tvProcess;
        this.tvProcessText = tvProcessText;
    }

    /**
     * Inflates dialog_parse_progress with no parent.
     */
    public static ProcessBinding inflate(LayoutInflater inflater) {
        // The null parent and the false attach flag give a detached root view. No binding
        // component is passed.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_parse_progress, null, false, null);
    }
}

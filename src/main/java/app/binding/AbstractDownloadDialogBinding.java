/*
 * Holds the views of a download dialog and exposes its cancel and download texts. The constructor
 * takes the link icon, cancel, description and download views in that order and passes the root
 * and field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractDownloadDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvDownload;

    public AbstractDownloadDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull AppCompatImageView ivLink, @NonNull TextView tvCancel, @NonNull TextView tvDesc, @NonNull TextView tvDownload) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.tvDownload = tvDownload;
    }

    public static final int DEFAULT_INDEX = 0;
}

/*
 * Holds the views of a notice layout with a title, close and top images, a scroll view and four
 * item rows, and exposes the four item texts as fields. A static inflate method builds a binding
 * from the dialog_login_ins_notice layout through ViewDataBinding. A subclass's constructor
 * supplies the views in the parameter order declared here.
 */
package app.binding;

import android.view.LayoutInflater;
import selnevia.instagram.video.downloader.photo.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractItemListBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvItem1;
    @NonNull
    public final android.widget.TextView tvItem2;
    @NonNull
    public final android.widget.TextView tvItem3;
    @NonNull
    public final TextView tvItem4;

    public AbstractItemListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull ImageView ivClose, @NonNull ImageView ivTop
        , @NonNull android.widget.LinearLayout llItem1, @NonNull android.widget.LinearLayout llItem2
        , @NonNull android.widget.LinearLayout llItem3, @NonNull android.widget.LinearLayout llItem4
        , @NonNull ScrollView scrollView, @NonNull android.widget.TextView tvItem1
        , @NonNull android.widget.TextView tvItem2, @NonNull android.widget.TextView tvItem3
        , @NonNull TextView tvItem4, @NonNull android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvItem1 = tvItem1;
        this.tvItem2 = tvItem2;
        this.tvItem3 = tvItem3;
        this.tvItem4 = tvItem4;
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * Inflates dialog_login_ins_notice with no parent.
     */
    public static AbstractItemListBinding inflate(LayoutInflater inflater) {
        // Passes no parent and attachToRoot false, so the root comes back detached and the caller
        // must add it to a window or view itself. The trailing null selects the default binding
        // component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_login_ins_notice, null, false, null);
    }
}

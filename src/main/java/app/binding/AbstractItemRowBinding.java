/*
 * Holds the views of one list row and keeps the root constraint layout, an icon and a name label
 * as fields. The barrier, second icon and background view are passed to the constructor but not
 * kept. The static inflate method creates a binding from home_content_tap_item.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import selnevia.instagram.video.downloader.photo.R;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractItemRowBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final TextView tvName;

    public AbstractItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull ConstraintLayout rootLayout, @NonNull Barrier iconBarrier
        , @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivSecondIcon
        , @NonNull android.widget.TextView tvName, @NonNull View viewBg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * Inflates home_content_tap_item into root (attached when attachToRoot is true).
     */
    public static AbstractItemRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params for the inflated row without
        // adding it. With true, the row is added to root at once.
        return ViewDataBinding.inflateInternal(inflater, R.layout.home_content_tap_item, root, attachToRoot, null);
    }
}

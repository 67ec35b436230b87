/*
 * Abstract binding base for a layout with a ConstraintLayout, four LinearLayouts, three image
 * views and two TextViews. The constructor accepts all ten but keeps only one ImageView and
 * tvStep2 as fields, and passes nothing else to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ShareGuideBinding extends ViewDataBinding {

    public final ImageView ivHandToInstaIcon;
    public final TextView tvStep2;
    /**
     * The eight views that are not assigned below are dropped once the constructor returns.
     */
    public ShareGuideBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout clStep1
        , ImageView ivHandToInstaIcon
        , AppCompatImageView ivStep1
        , AppCompatImageView ivStep2
        , LinearLayout llShare
        , LinearLayout llShareCopy
        , LinearLayout llShareMessages
        , LinearLayout llShareMessenger
        , AppCompatTextView tvStep1
        , TextView tvStep2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivHandToInstaIcon = ivHandToInstaIcon;
        this.tvStep2 = tvStep2;
    }
}

/*
 * Abstract binding base that takes a root ConstraintLayout, an icon, a title and an extra
 * TextView, and keeps only the icon and title as public fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public ImageTextBinding(Object bindingComponent, View root,
                            int localFieldCount, ConstraintLayout rootLayout, ImageView ivIcon, TextView tvTitle, TextView tvExtra) {
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }
}

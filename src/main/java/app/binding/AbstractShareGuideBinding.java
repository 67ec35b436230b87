/*
 * Base binding for a three-step share guide layout. Its constructor accepts every view of that
 * layout in a fixed positional order and keeps none as a field. It forwards only the binding
 * component, root view and observed-field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractShareGuideBinding extends ViewDataBinding {
    /**
     * The argument order is the contract with subclasses: clStep1, clStep3, hCenter, imageView,
     * the three step icons, the four share rows, rlStep2, the three spaces, then the five texts.
     */
    public AbstractShareGuideBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull ConstraintLayout clStep1, @NonNull androidx.constraintlayout.widget.ConstraintLayout clStep3
        , @NonNull androidx.constraintlayout.widget.Guideline hCenter, @NonNull ImageView imageView
        , @NonNull AppCompatImageView ivStep1, @NonNull AppCompatImageView ivStep2
        , @NonNull androidx.appcompat.widget.AppCompatImageView ivStep3
        , @NonNull android.widget.LinearLayout llShare, @NonNull android.widget.LinearLayout llShareCopy
        , @NonNull android.widget.LinearLayout llShareMessages, @NonNull android.widget.LinearLayout llShareMessenger
        , @NonNull android.widget.RelativeLayout rlStep2, @NonNull android.widget.Space space1
        , @NonNull android.widget.Space space2, @NonNull android.widget.Space space3
        , @NonNull AppCompatTextView tvGuideTitle, @NonNull android.widget.TextView tvLeft
        , @NonNull AppCompatTextView tvStep1, @NonNull AppCompatTextView tvStep2
        , @NonNull TextView tvStep3
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

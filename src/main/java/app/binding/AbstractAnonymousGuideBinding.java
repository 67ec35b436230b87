/*
 * Holds the views of a two-step guide layout and exposes the title and both step texts as fields.
 * The constructor receives every view of the layout in a fixed positional order. It hands the
 * binding component, root view and observed-field count to ViewDataBinding and keeps three of the
 * views. A subclass supplies the views, so the order it passes them in must match the parameter
 * order here.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractAnonymousGuideBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvAnonymousTitle;
    @NonNull
    public final AppCompatTextView tvStep1;
    @NonNull
    public final TextView tvStep2;

    /**
     * Parameters are positional and several share a type, so swapping two TextView arguments would
     * still compile but wire the wrong view to a field.
     */
    public AbstractAnonymousGuideBinding(Object _bindingComponent, View _root,
                                            int _localFieldCount,
                                            @NonNull ConstraintLayout clStep2,
                                            @NonNull Guideline hCenter,
                                            @NonNull ImageView imageView,
                                            @NonNull AppCompatImageView ivStep1,
                                            @NonNull AppCompatImageView ivStep2,
                                            @NonNull RelativeLayout rlStep1,
                                            @NonNull Space space1, @NonNull Space space2,
                                            @NonNull TextView tvAnonymousTitle,
                                            @NonNull TextView tvStart,
                                            @NonNull AppCompatTextView tvStep1,
                                            @NonNull TextView tvStep2

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAnonymousTitle = tvAnonymousTitle;
        this.tvStep1 = tvStep1;
        this.tvStep2 = tvStep2;
    }
}

/*
 * Holds a layout with a container and five text views and ties it to an ItemViewModel through the
 * abstract setViewModel and the public mViewModel field. The constructor takes a guideline, a
 * crown image, the container and the five texts in that order. It keeps the container and the five
 * texts as fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import consent.ItemViewModel;

public abstract class AbstractViewModelBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final TextView tvPrimary;
    @NonNull
    public final TextView tvSecondary;
    @NonNull
    public final TextView tvTertiary;
    @NonNull
    public final TextView tvQuaternary;
    @NonNull
    public final TextView tvQuinary;

    public AbstractViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,  @NonNull androidx.constraintlayout.widget.Guideline v20
            ,  @NonNull android.widget.ImageView ivCrown,  @NonNull android.widget.LinearLayout llContainer,  @NonNull android.widget.TextView tvPrimary
            ,  @NonNull android.widget.TextView tvSecondary,  @NonNull android.widget.TextView tvTertiary,  @NonNull android.widget.TextView tvQuaternary
            ,  @NonNull android.widget.TextView tvQuinary
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llContainer = llContainer;
        this.tvPrimary = tvPrimary;
        this.tvSecondary = tvSecondary;
        this.tvTertiary = tvTertiary;
        this.tvQuaternary = tvQuaternary;
        this.tvQuinary = tvQuinary;
    }

    /**
     * No constructor assigns this, so it stays null until something sets it, and readers must
     * handle null as the annotation states.
     */
    @Nullable
    public ItemViewModel mViewModel;

    public abstract void setViewModel(@Nullable ItemViewModel ViewModel);
}

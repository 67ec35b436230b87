/*
 * Gives a ViewDataBinding subclass typed, final view references that are set once in the
 * constructor. There is no variable, observer or update logic here, so all binding behavior
 * belongs to the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the explore dialog binding: the close and top images, the three rights with their
 * texts, and the description, confirm and continue texts.
 */
public abstract class PromoDialogBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    /**
     * ivRight1 to ivRight3 pair by number with tvRight1 to tvRight3.
     */
    @NonNull
    public final ImageView ivRight1;

    @NonNull
    public final ImageView ivRight2;

    @NonNull
    public final ImageView ivRight3;

    @NonNull
    public final ImageView ivTopPic;

    @NonNull
    public final TextView tvContinue;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvRight1;

    @NonNull
    public final TextView tvRight2;

    @NonNull
    public final TextView tvRight3;

    @NonNull
    public final TextView tvSure;

    /**
     * Parameters run images first and then texts, each group in alphabetical order. A subclass
     * must pass views in this order, because views of the same type can be swapped without a
     * compile error.
     */
    public PromoDialogBindingBase(Object component, View root, int localFieldCount, ImageView ivClose,
            ImageView ivRight1, ImageView ivRight2, ImageView ivRight3, ImageView ivTopPic,
            TextView tvContinue, TextView tvDesc, TextView tvRight1, TextView tvRight2,
            TextView tvRight3, TextView tvSure) {
        super(component, root, localFieldCount);
        this.ivClose = ivClose;
        this.ivRight1 = ivRight1;
        this.ivRight2 = ivRight2;
        this.ivRight3 = ivRight3;
        this.ivTopPic = ivTopPic;
        this.tvContinue = tvContinue;
        this.tvDesc = tvDesc;
        this.tvRight1 = tvRight1;
        this.tvRight2 = tvRight2;
        this.tvRight3 = tvRight3;
        this.tvSure = tvSure;
    }
}

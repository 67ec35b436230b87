/*
 * Holds the settings screen's views for a binding subclass. The constructor takes twenty views in
 * one fixed order after the library arguments and stores twelve of them as final fields. Nothing
 * here reads or changes the views; the class only receives and keeps them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBindingBase extends ViewDataBinding
{
    /**
     * These four fields are declared in a different order from the constructor, which takes
     * clLanguage and clMySavedMedia before clNotification.
     */
    public final ConstraintLayout clChooseFolder;
    public final ConstraintLayout clNotification;
    public final ConstraintLayout clLanguage;
    public final ConstraintLayout clMySavedMedia;
    public final SwitchCompat switchOne;
    public final SwitchCompat switchTwo;
    public final TextView tvSubtitle;
    public final TextView tvTitle;
    public final TextView tvValue1;
    public final TextView tvValue2;
    public final TextView tvValue3;
    public final TextView tvValue4;

    /**
     * order matters: clChooseFolder, clLanguage, clMySavedMedia, clNotification, the four images,
     * the two switches, tvTitle, the four unnamed text views, then tvSubtitle and tvValue1 to
     * tvValue4; a swapped argument of the same type lands in the wrong field with no error
     */
    public SettingsBindingBase(final Object o, final View view, final int n, final ConstraintLayout clChooseFolder, final ConstraintLayout clLanguage, final ConstraintLayout clMySavedMedia, final ConstraintLayout clNotification, final ImageView imageView, final ImageView imageView2, final ImageView imageView3, final ImageView imageView4, final SwitchCompat switchOne, final SwitchCompat switchTwo, final TextView tvTitle, final TextView textView, final TextView textView2, final TextView textView3, final TextView textView4, final TextView tvSubtitle, final TextView tvValue1, final TextView tvValue2, final TextView tvValue3, final TextView tvValue4) {
        // The four ImageViews and the four unnamed TextViews are not kept, so this class gives no
        // field for reaching them.
        super(o, view, n);
        this.clChooseFolder = clChooseFolder;
        this.clLanguage = clLanguage;
        this.clMySavedMedia = clMySavedMedia;
        this.clNotification = clNotification;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvValue1 = tvValue1;
        this.tvValue2 = tvValue2;
        this.tvValue3 = tvValue3;
        this.tvValue4 = tvValue4;
    }
}

/*
 * Base type for the guide layout binding: the constructor takes fifteen views in parameter-name
 * order, passes the root view to ViewDataBinding and keeps only the step-two TextView, as
 * step2Text.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GuideBindingBase extends ViewDataBinding {

    public GuideBindingBase(Object component, View view, int localFieldCount, ConstraintLayout clStep1,
            EditText etInsUrl, Guideline hCenter, AppCompatImageView ivStep1, AppCompatImageView ivStep2,
            LinearLayout llShare, LinearLayout llShareCopy, LinearLayout llShareMessages, LinearLayout llShareMessenger,
            TextView tvDownload, AppCompatTextView tvGuideStoryTips, AppCompatTextView tvGuideTitle2, TextView tvPaste,
            AppCompatTextView tvStep1, TextView tvStep2) {
        super(component, view, localFieldCount);
        this.step2Text = tvStep2;
    }

    /**
     * Set once in the constructor from the tvStep2 argument; LayoutGuideBindingImpl supplies slot
     * 6 here.
     */
    public final TextView step2Text;
}

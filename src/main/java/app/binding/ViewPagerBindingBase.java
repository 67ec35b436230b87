/*
 * Base type for a screen with a title, back image, tab strip and ViewPager2; the constructor
 * passes the root view to ViewDataBinding and keeps only the back ImageView, as backImage.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class ViewPagerBindingBase extends ViewDataBinding {

    public ViewPagerBindingBase(Object component, View view, int localFieldCount,
            ConstraintLayout clBg, ImageView ivBack, ViewPager2 viewPager, TabLayout tlTab, TextView tvTitle) {
        super(component, view, localFieldCount);
        this.backImage = ivBack;
    }

    public final ImageView backImage;
}

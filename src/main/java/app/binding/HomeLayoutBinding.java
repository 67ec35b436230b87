/*
 * Base binding for a home layout with an icon row, a tab bar, a view pager and a web container. It
 * stores the views a subclass passes in and declares a PageViewModel setter for subclasses to
 * implement.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.click2.PageViewModel;
import selnevia.instagram.video.downloader.photo.view.WebContainerDecor;

public abstract class HomeLayoutBinding extends ViewDataBinding {
    public HomeLayoutBinding(Object bindingComponent, View root, int localFieldId,
                             ConstraintLayout leftDrawerContent, ImageView leftIcon, AppCompatImageView insIcon,
                             AppCompatImageView rightIcon, TabLayout tabLayout, TextView titleView,
                             ViewPager2 viewPager, WebContainerDecor webContainer) {
        // localFieldId is forwarded to ViewDataBinding as its number of observable local fields.
        super(bindingComponent, root, localFieldId);
        this.leftIcon = leftIcon;
        this.insIcon = insIcon;
        this.rightIcon = rightIcon;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.viewPager = viewPager;
        this.webContainer = webContainer;
    }

    @Bindable
    public PageViewModel viewState;
    @NonNull
    public final AppCompatImageView insIcon;
    @NonNull
    public final AppCompatImageView rightIcon;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final WebContainerDecor webContainer;

    /**
     * Abstract, so each concrete layout binding decides how the PageViewModel is stored and
     * applied.
     */
    public abstract void setViewModel(PageViewModel item);
}

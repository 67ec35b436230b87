/*
 * Declares the home screen's view fields and its model slot for a binding subclass. The
 * constructor takes fifteen views in a fixed order after the library arguments and keeps eleven of
 * them as final fields. The model is the only mutable field, and setHomeViewModel() is left to the
 * subclass. FragmentHomeInsBindingImpl stores the model in that field and schedules a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.home.HomeViewModel;
import selnevia.instagram.video.downloader.photo.view.view.HomeTaskView;

public abstract class HomeBindingBase extends ViewDataBinding
{
    public final FrameLayout adContainer;
    public final AppBarLayout appBarLayout;
    public final EditText etInsUrl;
    public final CoordinatorLayout homeContent;
    public final HomeTaskView homeTaskView;
    public final ImageView ivClearText;
    /**
     * Unlike the views, this field is not final. It stays null until setHomeViewModel() runs, and
     * FragmentHomeInsBindingImpl falls back to default values while it is null.
     */
    public HomeViewModel homeViewModel;
    public final RelativeLayout rlHeader;
    public final TabLayout tabLayout;
    public final TextView tvDownload;
    public final TextView tvPasteLink;
    public final ViewPager2 viewPager;

    /**
     * cardView, appCompatImageView, linearLayout and relativeLayout are taken but not stored. Two
     * RelativeLayouts arrive: FragmentHomeInsBindingImpl passes views[6] as relativeLayout, which is dropped, and
     * views[1] as rlHeader, which is kept, so swapping them changes which one the binding shows
     * and hides
     */
    public HomeBindingBase(final Object o, final View view, final int n, final FrameLayout adContainer, final AppBarLayout appBarLayout, final CardView cardView, final EditText etInsUrl, final CoordinatorLayout homeContent, final HomeTaskView homeTaskView, final AppCompatImageView appCompatImageView, final ImageView ivClearText, final LinearLayout linearLayout, final RelativeLayout relativeLayout, final TabLayout tabLayout, final TextView tvDownload, final RelativeLayout rlHeader, final TextView tvPasteLink, final ViewPager2 viewPager) {
        // The n passed up is the number of observed fields the subclass tracks: 4 for
        // FragmentHomeInsBindingImpl.
        super(o, view, n);
        this.adContainer = adContainer;
        this.appBarLayout = appBarLayout;
        this.etInsUrl = etInsUrl;
        this.homeContent = homeContent;
        this.homeTaskView = homeTaskView;
        this.ivClearText = ivClearText;
        this.tabLayout = tabLayout;
        this.tvDownload = tvDownload;
        this.rlHeader = rlHeader;
        this.tvPasteLink = tvPasteLink;
        this.viewPager = viewPager;
    }

    /**
     * FragmentHomeInsBindingImpl accepts null here, and then shows the header, hides the task view
     * and shows the red dot on the next pass.
     */
    public abstract void setHomeViewModel(final HomeViewModel homeViewModel);
}

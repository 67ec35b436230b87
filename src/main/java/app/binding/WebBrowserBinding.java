/*
 * Abstract binding base for a layout with a FrameLayout, a WebProgressBar, four ImageViews, two
 * LinearLayouts, a TextView and a floating action button. All ten constructor views are kept as
 * public final fields. The static inflate() creates a binding for fragment_browser.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.view.WebProgressBar;

public abstract class WebBrowserBinding extends ViewDataBinding {

    public static final int CLASS_INIT;

    static {
        CLASS_INIT = 0;
    }

    public final FloatingActionButton fabDump;
    public final FrameLayout flWeb;
    public final ImageView ivBack;
    public final ImageView ivForward;
    public final ImageView ivRefresh;
    public final LinearLayout llBottomAction;
    public final LinearLayout llNetworkError;
    /**
     * FragmentBrowserBindingImpl fills this from the view with id progressBar, in slot 2.
     */
    public final WebProgressBar webProgressBar;
    public final TextView tvRefresh;
    public final ImageView ivMenu;
    /**
     * Every view passed in is stored in the field of the same position.
     */
    public WebBrowserBinding(Object bindingComponent, View root, int localFieldCount
        , FloatingActionButton fabDump
        , FrameLayout flWeb
        , ImageView ivBack
        , ImageView ivForward
        , ImageView ivRefresh
        , LinearLayout llBottomAction
        , LinearLayout llNetworkError
        , WebProgressBar webProgressBar
        , TextView tvRefresh
        , ImageView ivMenu
    ) {
        super(bindingComponent, root, localFieldCount);
        this.fabDump = fabDump;
        this.flWeb = flWeb;
        this.ivBack = ivBack;
        this.ivForward = ivForward;
        this.ivRefresh = ivRefresh;
        this.llBottomAction = llBottomAction;
        this.llNetworkError = llNetworkError;
        this.webProgressBar = webProgressBar;
        this.tvRefresh = tvRefresh;
        this.ivMenu = ivMenu;
    }

    /**
     * Inflates fragment_browser into root (attached when attachToRoot is true).
     */
    public static WebBrowserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout params; the cast to
        // WebBrowserBinding is inferred from the return type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_browser, root, attachToRoot, null);
    }
}

/*
 * Abstract binding base for a layout with a FrameLayout, a WebProgressBar, a RelativeLayout and a
 * title TextView. The constructor keeps three of them as public final fields and drops
 * rlContainer.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.view.view.WebProgressBar;

public abstract class WebProgressBinding extends ViewDataBinding {

    /**
     * Set once to 0 in the static block.
     */
    public static final int CLASS_INIT;

    static {
        CLASS_INIT = 0;
    }

    public final FrameLayout flWeb;
    public final WebProgressBar webProgressBar;
    public final TextView tvTitle;
    public WebProgressBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout flWeb
        , WebProgressBar webProgressBar
        , RelativeLayout rlContainer
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.flWeb = flWeb;
        this.webProgressBar = webProgressBar;
        this.tvTitle = tvTitle;
    }

}

/*
 * Base binding for a preview top bar layout. It holds a bottom bar, a row of image buttons, two
 * linear layouts, and an image view and an icon view as public final fields, each set once by a
 * subclass constructor. The static inflate builds the layout through
 * ViewDataBinding.inflateInternal and returns the typed binding.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import selnevia.instagram.video.downloader.photo.R;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
    public static final int NONE;
    public final ConstraintLayout bottomBar;
    public final AppCompatImageView closeButton;
    public final ImageView imageView;
    public final AppCompatImageView copyButton;
    public final AppCompatImageView downloadButton;
    public final AppCompatImageView favoriteButton;
    public final AppCompatImageView backButton;
    public final ImageView iconView;
    public final LinearLayout linearLayout;
    public final AppCompatImageView shareButton;
    public final LinearLayout adPlaceholder;

    static {
        NONE = 0;
    }

    /**
     * Parameters arrive in the order the subclass constructor passes them. Reordering the
     * same-typed image views here would put views in the wrong fields without any error, since the
     * casts still succeed.
     */
    public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout bottomBar
        , AppCompatImageView closeButton
        , ImageView imageView
        , AppCompatImageView copyButton
        , AppCompatImageView downloadButton
        , AppCompatImageView extraIcon
        , AppCompatImageView favoriteButton
        , AppCompatImageView backButton
        , ImageView iconView
        , LinearLayout linearLayout
        , Space space
        , TextView textView
        , AppCompatImageView shareButton
        , LinearLayout adPlaceholder
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.closeButton = closeButton;
        this.imageView = imageView;
        this.copyButton = copyButton;
        this.downloadButton = downloadButton;
        this.favoriteButton = favoriteButton;
        this.backButton = backButton;
        this.iconView = iconView;
        this.linearLayout = linearLayout;
        this.shareButton = shareButton;
        this.adPlaceholder = adPlaceholder;
    }

    /**
     * Inflates layout_preivew_topbar into root (attached when attachToRoot is true).
     */
    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it. With attachToRoot true, the inflated view is added to root. No binding
        // component is passed.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_preivew_topbar, root, attachToRoot, null);
    }
}

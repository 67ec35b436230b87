/*
 * Holds a layout whose one exposed view is a RecyclerView, kept as recyclerView, and inflates it
 * from fragment_trending_list.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import selnevia.instagram.video.downloader.photo.R;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractListBinding2 extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public AbstractListBinding2(Object _bindingComponent, View _root, int _localFieldCount, @NonNull RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * Inflates fragment_trending_list into root (attached when attachToRoot is true).
     */
    public static AbstractListBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent only supplies layout params, which matches how a
        // fragment returns its view to its host. The null argument selects the default binding
        // component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_trending_list, root, attachToRoot, null);
    }
}

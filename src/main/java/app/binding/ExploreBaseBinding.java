/*
 * Base binding for the explore fragment layout. It holds the layout's RecyclerView, ExtScrollView
 * and reload TextView and declares a HomeViewModel setter for subclasses to implement.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import selnevia.instagram.video.downloader.photo.R;

import app.home.HomeViewModel;
import selnevia.instagram.video.downloader.photo.view.view.ExtScrollView;

public abstract class ExploreBaseBinding extends ViewDataBinding {
    public ExploreBaseBinding(Object bindingComponent, View root, int localFieldId, RecyclerView recyclerView,
                              ExtScrollView scrollView, TextView reloadText) {
        // localFieldId is forwarded to ViewDataBinding as its number of observable local fields,
        // and the views come from the subclass's own lookup.
        super(bindingComponent, root, localFieldId);
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.reloadText = reloadText;
    }

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ExtScrollView scrollView;
    @NonNull
    public final TextView reloadText;

    /**
     * FragmentContentExploreBindingImpl calls this from setVariable when the variable id is 4.
     */
    public abstract void setViewModel(HomeViewModel item);

    /**
     * Inflates fragment_content_explore into root (attached when attachToRoot is true).
     */
    public static ExploreBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing null as the component makes inflation use the default DataBindingComponent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_content_explore, root, attachToRoot, null);
    }
}

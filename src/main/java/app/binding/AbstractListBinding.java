/*
 * Base data-binding type for the frequently-used-content fragment. It holds one RecyclerView and a
 * nullable HomeViewModel variable, whose setter FragmentContentFrequentlyBindingImpl implements.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import selnevia.instagram.video.downloader.photo.R;

import app.home.HomeViewModel;

public abstract class AbstractListBinding extends ViewDataBinding {
    public static final int sIncludeIndex = 0;

    @NonNull
    public final RecyclerView mRecyclerView;

    /**
     * FragmentContentFrequentlyBindingImpl reads this on every rebind. A null value yields no list
     * and a hidden container.
     */
    @Nullable
    public HomeViewModel mListViewModel;

    public abstract void setListViewModel(@Nullable HomeViewModel mListViewModel);

    public AbstractListBinding(Object component, View root, int includeIndex, RecyclerView mView1) {
        super(component, root, includeIndex);

        this.mRecyclerView = mView1;
    }

    /**
     * Inflates fragment_content_frequently into root (attached when attachToRoot is true).
     */
    public static AbstractListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Returns the binding DataBindingUtil creates for this layout id, typed as this base
        // class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_content_frequently, root, attachToRoot, null);
    }
}

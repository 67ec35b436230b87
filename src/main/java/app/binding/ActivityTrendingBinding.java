/*
 * Holds the views of the trending screen's layout. The toolbar root, its back button and its title
 * text go into a nested Toolbar holder. The title is kept in a plain field and written straight to
 * the title view by setTitle, not through the binding's rebind pass. As a result executeBindings,
 * onFieldChange and setVariable do nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import selnevia.instagram.video.downloader.photo.R;

/**
 * Binding of activity_trending: a toolbar (back button and the title variable) over the fragment
 * container.
 */
public class ActivityTrendingBinding extends ViewDataBinding {
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // Slots 1-3 feed the Toolbar holder. The size 5 passed to mapBindings is these four slots
        // plus root slot 0.
        sViewIds.put(R.id.toolbar, 1);
        sViewIds.put(R.id.ivBack, 2);
        sViewIds.put(R.id.tvTitle, 3);
        sViewIds.put(R.id.fragments, 4);
    }

    /** The toolbar include: its root and back button. */
    public static class Toolbar implements ViewBinding {
        private final View root;
        public final ImageView ivBack;
        public final TextView tvTitle;

        Toolbar(View root, ImageView ivBack, TextView tvTitle) {
            this.root = root;
            this.ivBack = ivBack;
            this.tvTitle = tvTitle;
        }

        @NonNull
        @Override
        public View getRoot() {
            return root;
        }
    }

    public final Toolbar toolbar;
    private String title;

    public ActivityTrendingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewIds));
    }

    private ActivityTrendingBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0);
        // The slot order matters: views[1] is the toolbar root, views[2] the back button, views[3]
        // the title. A wrong slot throws ClassCastException or wires the wrong view.
        toolbar = new Toolbar((View) views[1], (ImageView) views[2], (TextView) views[3]);
        ((View) views[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public void setTitle(String title) {
        this.title = title;
        // The text is written right away on the calling thread, so this must run on the UI thread.
        toolbar.tvTitle.setText(title);
    }

    public String getTitle() {
        // Returns the last value passed to setTitle, or null before the first call.
        return title;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The title is set only through setTitle, so no variable id is accepted here.
        return false;
    }
}

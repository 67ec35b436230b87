package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for a layout whose only view found by id is a RecyclerView, which the subclass passes in
 * from slot 1.
 */
public abstract class AbstractListBinding2 extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public AbstractListBinding2(Object _bindingComponent, View _root, int _localFieldCount, @NonNull RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static final int DEFAULT_INDEX = 0;
}

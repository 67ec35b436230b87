/*
 * Abstract binding base that exposes a single RecyclerView as a public final field and passes the
 * remaining arguments to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public RecyclerListBinding(Object bindingComponent, View root,
                               int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}

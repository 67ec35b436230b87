/*
 * Abstract binding base for a layout with an optional AppBarLayout, a back icon, a RecyclerView
 * and a title TextView. The constructor accepts these views but stores none of them and passes
 * only the component, the root and the local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AppBarListBinding extends ViewDataBinding {

    public AppBarListBinding(Object bindingComponent, View root, int localFieldCount
        , @Nullable com.google.android.material.appbar.AppBarLayout appBar
        , @NonNull androidx.appcompat.widget.AppCompatImageView ivBack
        , @NonNull RecyclerView recyclerView
        , @NonNull TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}

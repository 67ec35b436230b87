/*
 * Base binding for a header layout that hands the component, root and field count to
 * ViewDataBinding and keeps, as public final fields, the image view and title view that a subclass
 * constructor passes in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView titleView;

    public HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , ImageView redExpenses
        , ImageView redRankings
        , ImageView redTasks
        , ImageView representLayout
        , TextView titleView
        , TextView tvCoupon
        , TextView tvExpenses
        , TextView tvRankings
        , TextView tvTasks
        , TextView tvType
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
    }
}

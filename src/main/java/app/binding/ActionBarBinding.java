/*
 * Holds the three SkuItemBinding views of an action bar layout, passed in by a subclass
 * constructor, plus an ActionHandler variable whose setter each concrete subclass must supply. The
 * component, root and local field count go to the base ViewDataBinding constructor unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.Space;

import androidx.databinding.ViewDataBinding;

import viewmodel.ActionHandler;

public abstract class ActionBarBinding extends ViewDataBinding {
    public ActionHandler mActionHandler;
    public final SkuItemBinding footerLayout;
    public final SkuItemBinding headerLayout;
    public final SkuItemBinding loadingLayout;

    public ActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SkuItemBinding footerLayout
        , SkuItemBinding headerLayout
        , SkuItemBinding loadingLayout
        , Space space2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.loadingLayout = loadingLayout;
    }

    public abstract void setActionHandler(ActionHandler ActionHandler);
}

/*
 * Base binding for a layout that holds two included guide bindings, stored as public final fields
 * from the subclass constructor. NONE is a public constant set to 0 in a static block.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PatchGuideBinding extends ViewDataBinding {
    public static final int NONE;
    public final AbstractAnonymousGuideBinding layoutPatchGuide;
    public final AbstractShareGuideBinding layoutPatchGuide2;

    static {
        NONE = 0;
    }

    public PatchGuideBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AbstractAnonymousGuideBinding layoutPatchGuide
        , AbstractShareGuideBinding layoutPatchGuide2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutPatchGuide = layoutPatchGuide;
        this.layoutPatchGuide2 = layoutPatchGuide2;
    }
}

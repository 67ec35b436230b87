/*
 * Binds a linear layout that only wraps two included guide layouts and declares no variables of
 * its own. Each pass clears this binding's flags and runs both nested bindings. Invalidation and
 * pending checks also reach the two includes.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

public class ContainerPatchGuideBindingImpl extends PatchGuideBinding {

    public static final ViewDataBinding.IncludedLayouts includes;

    static {
        // Three slots: the root LinearLayout at 0 and the two includes at 1 and 2, which the
        // constructor casts to the two guide binding types.
        includes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0, new String[]{"layout_patch_guide", "layout_patch_guide2"}, new int[]{1, 2},
                new int[]{R.layout.layout_patch_guide, R.layout.layout_patch_guide2});
    }

    public long dirtyFlags = -1;

    public ContainerPatchGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No id map is passed, since every view reached here is either the root or an include.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, null));
    }

    private ContainerPatchGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two observable slots match cases 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
                , (AbstractAnonymousGuideBinding) bindings[1]
                , (AbstractShareGuideBinding) bindings[2]
        );
        setContainedBinding(this.layoutPatchGuide);
        setContainedBinding(this.layoutPatchGuide2);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // No flag is tested because no expression here depends on one. Clearing the field is
        // enough to make hasPendingBindings false for this binding itself.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(layoutPatchGuide);
        executeBindingsOn(layoutPatchGuide2);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (layoutPatchGuide.hasPendingBindings()) {
            return true;
        }
        if (layoutPatchGuide2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the invalidate-all bit. The includes are invalidated as well, so both rebind
            // on the next pass.
            dirtyFlags = 0x4L;
        }
        layoutPatchGuide.invalidateAll();
        layoutPatchGuide2.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 sets 0x1 and slot 1 sets 0x2. No pass reads either bit; they only mark the
        // binding pending.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPatchGuide((AbstractAnonymousGuideBinding) object, fieldId);
            case 1 :
                return onChangeLayoutPatchGuide2((AbstractShareGuideBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 is the "all properties" id, sent when the whole object changed
    private boolean onChangeLayoutPatchGuide(AbstractAnonymousGuideBinding LayoutPatchGuide, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPatchGuide2(AbstractShareGuideBinding LayoutPatchGuide2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): layoutPatchGuide
        flag 1 (0x2L): layoutPatchGuide2
        flag 2 (0x4L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

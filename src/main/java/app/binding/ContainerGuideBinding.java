/*
 * Wraps a LinearLayout root whose only content is two included child bindings, and forwards every
 * binding pass to them. The constructor maps three slots, stores both includes, links them as
 * contained bindings and schedules a first pass. The only state is dirtyFlags, guarded by the
 * instance lock: invalidateAll sets 0x4, onFieldChange sets 0x1 or 0x2, and executeBindings clears
 * it before running both children.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

/**
 * Binding of container_guide: a LinearLayout holding the two included guide layouts
 * (layout_guide and layout_guide2). It has no variables of its own.
 */
public class ContainerGuideBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes;

    static {
        // The root is at 0 and the includes at 1 and 2.
        includes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0, new String[]{"layout_guide", "layout_guide2"}, new int[]{1, 2},
                new int[]{R.layout.layout_guide, R.layout.layout_guide2});
    }

    public final GuideBindingBase layoutGuide;
    public final ShareGuideBinding layoutGuide2;

    /**
     * Starts with every bit set, so hasPendingBindings is true before the first invalidateAll
     * call.
     */
    public long dirtyFlags = -1;

    public ContainerGuideBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, null));
    }

    private ContainerGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots, one per include.
        super(bindingComponent, root, 2);
        this.layoutGuide = (GuideBindingBase) bindings[1];
        this.layoutGuide2 = (ShareGuideBinding) bindings[2];
        // Both fields are assigned first, because these calls and invalidateAll below read them.
        setContainedBinding(this.layoutGuide);
        setContainedBinding(this.layoutGuide2);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read, so any pass runs both includes whichever
            // bit was set.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(layoutGuide);
        executeBindingsOn(layoutGuide2);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work still waiting in either child counts as pending even when this binding's own flags
        // are clear.
        return layoutGuide.hasPendingBindings() || layoutGuide2.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // The children are invalidated too, so their own flags are set as well as this binding's.
        layoutGuide.invalidateAll();
        layoutGuide2.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // field id 0 is the "all properties" id of an include
        if ((localFieldId == 0 || localFieldId == 1) && fieldId == 0) {
            synchronized (this) {
                // Example: include 1 with fieldId 0 sets 0x2. Any other fieldId returns false and
                // marks nothing.
                dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}

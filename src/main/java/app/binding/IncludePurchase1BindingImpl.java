/*
 * Binds a purchase panel made of three included sku_item rows to an ActionHandler. Each row shows
 * one product's details, selection and discount state, and forwards its click. setActionHandler
 * stores the handler and marks bit 256; executeBindings then reads up to five LiveData values from
 * it, subscribes to each under a local field id, and pushes the results into the rows. Later
 * LiveData changes return through onFieldChange, which sets the matching bit so the next pass
 * refreshes only what changed. Rows headerLayout, footerLayout and loadingLayout map to product
 * indices 0, 1 and 2 for details, selection and clicks alike.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.android.billingclient.api.SkuDetails;

import app.click3.ItemClickListener;
import selnevia.instagram.video.downloader.photo.R;
import viewmodel.ActionHandler;

public class IncludePurchase1BindingImpl extends ActionBarBinding implements ItemClickListener.ItemClickCallback {
    /**
     * Declares the three sku_item includes so that mapBindings creates a child binding for each
     * one instead of a plain view.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES =
        new ViewDataBinding.IncludedLayouts(5);
    public static final SparseIntArray viewIdMap;

    static {
        // The includes sit inside slot 0, the root, and fill slots 1, 2 and 3 of the bindings
        // array. Slot 4 is the Space found by id below.
        INCLUDES.setIncludes(0, new String[]{"sku_item", "sku_item", "sku_item"}, new int[]{1, 2, 3}, new int[]{R.layout.sku_item, R.layout.sku_item, R.layout.sku_item});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.sp_item, 4);
    }

    /**
     * Created once in the constructor and attached only on a full pass, so the same listener
     * objects serve every later rebind.
     */
    public final View.OnClickListener firstItemClickListener;
    public final View.OnClickListener secondItemClickListener;
    public final View.OnClickListener thirdItemClickListener;
    /**
     * Bits 1 through 128 follow local field ids 0 to 7 set in onFieldChange. 256 means the action
     * handler changed, and 512 is set by invalidateAll.
     */
    public long dirtyFlags;

    public IncludePurchase1BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, viewIdMap));
    }

    private IncludePurchase1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 8 gives room for local field ids 0 to 7, which onFieldChange
        // handles.
        super(bindingComponent, root, 8, (SkuItemBinding) bindings[1], (SkuItemBinding) bindings[2], (SkuItemBinding) bindings[3], (Space) bindings[4]);
        this.dirtyFlags = ((long) -1);
        // Registers each row's binding as contained in this one, so the library rebinds the rows
        // as part of this binding.
        if (headerLayout != null) {
            setContainedBinding(headerLayout);
        }
        if (footerLayout != null) {
            setContainedBinding(footerLayout);
        }
        if (loadingLayout != null) {
            setContainedBinding(loadingLayout);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The numbers 1 to 3 are the source ids that onItemClick switches on.
        this.thirdItemClickListener = new ItemClickListener(this, 3);
        this.firstItemClickListener = new ItemClickListener(this, 1);
        this.secondItemClickListener = new ItemClickListener(this, 2);
        // Replaces the initial -1 with 512, so the first pass runs every branch and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void setActionHandler(ActionHandler actionHandler) {
        this.mActionHandler = actionHandler;
        synchronized (this) {
            // 256 is part of every mask in executeBindings, so a new handler makes the next pass
            // re-read, and re-subscribe to, all of the handler's LiveData.
            this.dirtyFlags |= 256;
        }
        // 4 is the same property id that setVariable routes here.
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                ActionHandler handler = this.mActionHandler;
                if (handler != null) {
                    handler.onSkuClick(view, 0);
                }
                return;
            }
            case 2: {
                ActionHandler handler = this.mActionHandler;
                if (handler != null) {
                    handler.onSkuClick(view, 1);
                }
                return;
            }
            case 3: {
                ActionHandler handler = this.mActionHandler;
                if (handler != null) {
                    handler.onSkuClick(view, 2);
                }
                return;
            }
            default:
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        boolean firstIsVisible1 = false;
        boolean thirdIsVisible1 = false;
        boolean secondIsVisible1 = false;
        SkuDetails secondSkuDetails = null;
        Boolean isDiscount = null;
        SkuDetails thirdSkuDetails = null;
        SkuDetails firstSkuDetails = null;
        // The flags are read and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ActionHandler actionHandler2 = this.mActionHandler;
        // 871 is the union of the masks below (1, 2, 4, 32 and 64, plus 256 and 512), so no
        // LiveData is read when none of those bits is set.
        if ((871 & dirtyFlags2) != 0) {
            if ((769 & dirtyFlags2) != 0) {
                // With no handler, the registration is given null, which drops any earlier
                // subscription under field 0, and the value stays null.
                LiveData<SkuDetails> secondSkuDetails2 = actionHandler2 != null ? actionHandler2.getSkuDetails(2) : null;
                updateLiveDataRegistration(0, secondSkuDetails2);
                secondSkuDetails = secondSkuDetails2 != null ? (SkuDetails) secondSkuDetails2.getValue() : null;
            }
            if ((770 & dirtyFlags2) != 0) {
                // discounted is read as a field of the handler, not through a getter.
                LiveData<Boolean> isDiscount2 = actionHandler2 != null ? actionHandler2.discounted : null;
                updateLiveDataRegistration(1, isDiscount2);
                isDiscount = isDiscount2 != null ? (Boolean) isDiscount2.getValue() : null;
            }
            if ((772 & dirtyFlags2) != 0) {
                // This holds product index 1, which goes to footerLayout, the second row. The
                // variable filled above for index 2 goes to loadingLayout.
                LiveData<SkuDetails> thirdSkuDetails2 = actionHandler2 != null ? actionHandler2.getSkuDetails(1) : null;
                updateLiveDataRegistration(2, thirdSkuDetails2);
                thirdSkuDetails = thirdSkuDetails2 != null ? (SkuDetails) thirdSkuDetails2.getValue() : null;
            }
            if ((800 & dirtyFlags2) != 0) {
                LiveData<Integer> firstLoadingFlag = actionHandler2 != null ? actionHandler2.selectedIndex : null;
                updateLiveDataRegistration(5, firstLoadingFlag);
                // safeUnbox turns a null value, or a missing handler, into 0, so headerLayout is
                // selected until an index arrives. For example, an index of 2 leaves only
                // thirdIsVisible1 true; an index outside 0 to 2 selects no row.
                int loadingFlag = ViewDataBinding.safeUnbox(firstLoadingFlag != null ? (Integer) firstLoadingFlag.getValue() : null);
                firstIsVisible1 = loadingFlag == 0;
                thirdIsVisible1 = loadingFlag == 2;
                secondIsVisible1 = loadingFlag == 1;
            }
            if ((832 & dirtyFlags2) != 0) {
                LiveData<SkuDetails> firstSkuDetails2 = actionHandler2 != null ? actionHandler2.getSkuDetails(0) : null;
                updateLiveDataRegistration(6, firstSkuDetails2);
                firstSkuDetails = firstSkuDetails2 != null ? (SkuDetails) firstSkuDetails2.getValue() : null;
            }
        }
        // Only invalidateAll sets 512, so the listeners and the fixed discount mark on
        // loadingLayout are applied on full passes and not on LiveData updates.
        if ((dirtyFlags2 & 512) != 0) {
            this.headerLayout.getRoot().setOnClickListener(this.firstItemClickListener);
            this.footerLayout.getRoot().setOnClickListener(this.secondItemClickListener);
            this.loadingLayout.getRoot().setOnClickListener(this.thirdItemClickListener);
            this.loadingLayout.setDiscounted(true);
        }
        // Trace: selectedIndex posts 1, the listener calls onFieldChange with id 5, bit 32 is set,
        // and masks 871 and 800 match. This block then selects footerLayout and clears the other
        // two rows.
        if ((dirtyFlags2 & 800) != 0) {
            this.headerLayout.setSelected(firstIsVisible1);
            this.footerLayout.setSelected(secondIsVisible1);
            this.loadingLayout.setSelected(thirdIsVisible1);
        }
        // isDiscount may be null when the handler or its value is missing, and it is passed to the
        // first two rows as is.
        if ((770 & dirtyFlags2) != 0) {
            this.headerLayout.setDiscounted(isDiscount);
            this.footerLayout.setDiscounted(isDiscount);
        }
        if ((832 & dirtyFlags2) != 0) {
            this.headerLayout.setSkuDetails(firstSkuDetails);
        }
        if ((772 & dirtyFlags2) != 0) {
            this.footerLayout.setSkuDetails(thirdSkuDetails);
        }
        if ((dirtyFlags2 & 769) != 0) {
            this.loadingLayout.setSkuDetails(secondSkuDetails);
        }
        // Each row then runs its own pass at once, so its views show the values set above in the
        // same frame.
        executeBindingsOn(this.headerLayout);
        executeBindingsOn(this.footerLayout);
        executeBindingsOn(this.loadingLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        // The parent's own flags are checked first, and the lock is released before the rows are
        // asked.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // A row with pending work makes this binding report pending even when its own flags are
        // clear.
        if (this.headerLayout.hasPendingBindings()) {
            return true;
        }
        if (this.footerLayout.hasPendingBindings()) {
            return true;
        }
        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every bit is replaced with 512, which each mask in executeBindings contains, so the
            // next pass rebuilds everything.
            this.dirtyFlags = 512;
        }
        // Each row is invalidated too, so its own flags are set before the pass that
        // executeBindingsOn runs.
        this.headerLayout.invalidateAll();
        this.footerLayout.invalidateAll();
        this.loadingLayout.invalidateAll();
        requestRebind();
    }

    /**
     * localFieldId is the id given to updateLiveDataRegistration, so a change in selectedIndex
     * (field 5) sets 32. Returning true tells the library that a rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change of the whole observed object (fieldId 0) marks its dirty bit.
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2;
                    }
                    return true;
                }
                return false;
            case 2:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            case 3:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 8;
                    }
                    return true;
                }
                return false;
            case 4:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 16;
                    }
                    return true;
                }
                return false;
            case 5:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 32;
                    }
                    return true;
                }
                return false;
            case 6:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 64;
                    }
                    return true;
                }
                return false;
            case 7:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 128;
                    }
                    return true;
                }
                return false;
            // Ids outside 0 to 7 report no change.
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Passing the owner to each row lets the rows' LiveData bindings follow the same lifecycle
        // as this binding's.
        super.setLifecycleOwner(owner);
        this.headerLayout.setLifecycleOwner(owner);
        this.footerLayout.setLifecycleOwner(owner);
        this.loadingLayout.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the BR id of the actionHandler variable
        if (variableId == 4) {
            setActionHandler((ActionHandler) variable);
            return true;
        }
        // Any other variable id returns false, which tells the caller this layout has no such
        // variable.
        return false;
    }
}

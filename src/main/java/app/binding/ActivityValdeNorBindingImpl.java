/*
 * Concrete binding for a screen with an action bar, tabs, a pager and a web view decor; its only
 * variable is a PageViewModel. Setting the model marks bit 4. The model's insIconVisible LiveData
 * and rightIconVisible ObservableField sit in observer slots 0 and 1, and their changes mark bits
 * 1 and 2. executeBindings recomputes only the visibilities that the set bits affect and applies
 * them through BindingAdapters.setVisible. As a result, the left icon is shown exactly when the
 * ins icon is hidden.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import adapter.BindingAdapters;
import app.click2.PageViewModel;
import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.WebContainerDecor;

public class ActivityValdeNorBindingImpl extends HomeLayoutBinding {
    /**
     * These ids fill slots 4 to 8. Slots 1 to 3 and the root are found through their binding tags
     * instead, which is why the constructor clears those tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.clActionBar, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.webViewDecor, 8);
    }

    public long mDirtyFlags = -1L;

    public ActivityValdeNorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ActivityValdeNorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two observer slots that executeBindings registers: 0 for
        // the LiveData and 1 for the ObservableField.
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[4], (ImageView) bindings[1], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[2], (TabLayout) bindings[6], (TextView) bindings[5], (ViewPager2) bindings[7], (WebContainerDecor) bindings[8]);
        leftIcon.setTag(null);
        insIcon.setTag(null);
        rightIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable PageViewModel viewState) {
        // The model is stored before bit 4 is set, so the scheduled rebind reads the new model. A
        // null model hides the ins and right icons and shows the left icon.
        this.viewState = viewState;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A change that arrives during this
            // pass sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PageViewModel viewModel = viewState;
        boolean showLeftIcon = false;
        boolean showInsIcon;
        boolean showRightIcon;
        // Dirty bits: 1 = insIconVisible, 2 = rightIconVisible, 4 = view model, 8 = full rebind
        if ((dirtyFlags & 0xfL) != 0L) {
            // 0xd covers bits 1, 4 and 8, so only an insIconVisible change, a new model or a full
            // rebind recomputes the ins and left icons.
            if ((dirtyFlags & 0xdL) != 0L) {
                LiveData<Boolean> insIconVisible;
                if (viewModel != null) {
                    insIconVisible = viewModel.insIconVisible;
                } else {
                    insIconVisible = null;
                }
                // Re-registering slot 0 moves observation to the current model's LiveData, or
                // drops it when the model is null. A null or unset value unboxes to false.
                updateLiveDataRegistration(0, insIconVisible);
                showInsIcon = safeUnbox(insIconVisible != null ? insIconVisible.getValue() : null);
                showLeftIcon = safeUnbox(!showInsIcon);
            } else {
                showInsIcon = false;
                showLeftIcon = false;
            }
            // 0xe covers bits 2, 4 and 8. For example, flags equal to 2 after a rightIconVisible
            // change skip the ins block above and its apply step below, so the left and ins icons
            // keep their last state.
            if ((dirtyFlags & 0xeL) != 0L) {
                ObservableField<Boolean> rightIconVisible;
                if (viewModel != null) {
                    rightIconVisible = viewModel.rightIconVisible;
                } else {
                    rightIconVisible = null;
                }
                updateRegistration(1, rightIconVisible);
                showRightIcon = safeUnbox(rightIconVisible != null ? rightIconVisible.get() : null);
            } else {
                showRightIcon = false;
            }
        } else {
            showRightIcon = false;
            showInsIcon = false;
        }
        // This uses the same mask as the computation, so the false defaults chosen when a mask
        // misses are never applied to the views.
        if ((dirtyFlags & 0xdL) != 0L) {
            BindingAdapters.setVisible(leftIcon, showLeftIcon);
            BindingAdapters.setVisible(insIcon, showInsIcon);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            BindingAdapters.setVisible(rightIcon, showRightIcon);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object,int fieldId) {
        boolean changed = false;
        // Slot 1 is rightIconVisible and maps to bit 2; slot 0 is insIconVisible and maps to bit
        // 1. Only fieldId 0 marks a bit; any other id returns false and causes no rebind.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the BR id of the viewModel variable
        if (variableId == 4) {
            setViewModel((PageViewModel) variable);
            return true;
        }
        return false;
    }
}

/*
 * Binds the home screen layout to a HomeViewModel by observing four of its LiveData values:
 * whether the header is hidden, whether the task view shows, the current download task, and
 * whether a red dot inside the task view is hidden. Each LiveData has a local index whose change
 * sets one low bit in dirtyFlags; setting the model sets 0x10 and invalidateAll() sets 0x20.
 * executeBindings() takes and clears the flags under the lock, then re-reads and re-registers only
 * the LiveData whose mask has a set bit. Finally it pushes each value it read to rlHeader or
 * homeTaskView.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import adapter.BindingAdapters;
import app.home.HomeViewModel;
import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.view.HomeTaskView;
import task.DownloadTask2;

public class FragmentHomeInsBindingImpl extends HomeBindingBase
{
    /**
     * Indexes 0 to 2 are absent from this table. The constructor reads slot 0 as the root, slot 1
     * as rlHeader and slot 2 as homeTaskView, and those two are the views executeBindings()
     * changes.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        FragmentHomeInsBindingImpl.sViewIds.put(R.id.ivAlarm, 3);
        FragmentHomeInsBindingImpl.sViewIds.put(R.id.homeContent, 4);
        FragmentHomeInsBindingImpl.sViewIds.put(R.id.appBarLayout, 5);
        FragmentHomeInsBindingImpl.sViewIds.put(R.id.rlPasteInsUrl, 6);
        FragmentHomeInsBindingImpl.sViewIds.put(R.id.etInsUrl, 7);
        FragmentHomeInsBindingImpl.sViewIds.put(R.id.ivClearText, 8);
        FragmentHomeInsBindingImpl.sViewIds.put(R.id.llButtonContainer, 9);
        FragmentHomeInsBindingImpl.sViewIds.put(R.id.tvPasteLink, 10);
        FragmentHomeInsBindingImpl.sViewIds.put(R.id.tvDownload, 11);
        FragmentHomeInsBindingImpl.sViewIds.put(R.id.cvAdContainer, 12);
        FragmentHomeInsBindingImpl.sViewIds.put(R.id.adContainer, 13);
        FragmentHomeInsBindingImpl.sViewIds.put(R.id.tabLayout, 14);
        FragmentHomeInsBindingImpl.sViewIds.put(R.id.viewPager, 15);
    }

    public FragmentHomeInsBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        // 16 slots cover the root, the two bound views and the thirteen mapped ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, null, FragmentHomeInsBindingImpl.sViewIds));
    }

    // receives the views already mapped from the layout
    private FragmentHomeInsBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] views) {
        // the 4 is the count of observed fields, local indexes 0 to 3 in executeBindings() and onFieldChange()
        super(bindingComponent, view, 4, (FrameLayout)views[13], (AppBarLayout)views[5], (CardView)views[12], (EditText)views[7],
                (CoordinatorLayout)views[4], (HomeTaskView)views[2], (AppCompatImageView)views[3], (ImageView)views[8],
                (LinearLayout)views[9], (RelativeLayout)views[6], (TabLayout)views[14], (TextView)views[11],
                (RelativeLayout)views[1], (TextView)views[10], (ViewPager2)views[15]);
        // invalidateAll() at the end replaces this with the first-pass flag 0x20
        this.dirtyFlags = -1L;
        this.homeTaskView.setTag((Object)null);
        ((ConstraintLayout)views[0]).setTag((Object)null);
        this.rlHeader.setTag((Object)null);
        view.setTag(R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }

    @Override
    public void setHomeViewModel(final HomeViewModel homeViewModel) {
        // The field is written before requestRebind() schedules the pass that reads it, so that
        // pass sees the new model.
        this.homeViewModel = homeViewModel;
        synchronized (this) {
            // every mask in executeBindings() includes 0x10, so a new model makes all four fields be re-read and
            // re-observed
            this.dirtyFlags |= 0x10L;
        }
        // Notifies listeners of property 4, the same id that setVariable() routes to this method.
        this.notifyPropertyChanged(4);
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a change that arrives during this
            // pass sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final HomeViewModel homeViewModel = this.homeViewModel;
        boolean headerVisible;
        boolean taskVisible;
        boolean moreDotHidden;
        DownloadTask2 task;
        // 0x3f is the union of all six bits, and every later mask is a subset of it. With none
        // set, the four defaults below are never pushed to a view.
        if ((0x3fL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                LiveData headerHiddenData;
                if (homeViewModel != null) {
                    headerHiddenData = homeViewModel.getHeaderHidden();
                }
                else {
                    headerHiddenData = null;
                }
                // Index 0 ties this LiveData to the 0x1 bit in onFieldChange(). Passing null drops
                // any earlier registration, so a cleared model stops driving the header.
                this.updateLiveDataRegistration(0, headerHiddenData);
                // A null model or a null value unboxes to false, so hidden is false and the header
                // is shown; only a stored true hides it.
                headerVisible = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(headerHiddenData != null ? (Boolean)headerHiddenData.getValue() : null));
            }
            else {
                headerVisible = false;
            }
            // Worked example: after onFieldChange(1, ...) the flags are 0x2, so 0x3f passes but
            // only this block and the 0x32 apply step run. The header, task data and red dot keep
            // their current state.
            if ((dirtyFlags & 0x32L) != 0L) {
                LiveData taskVisibleData;
                if (homeViewModel != null) {
                    taskVisibleData = homeViewModel.getTaskViewVisible();
                }
                else {
                    taskVisibleData = null;
                }
                this.updateLiveDataRegistration(1, taskVisibleData);
                // A null value gives false, so the task view stays hidden until the LiveData holds
                // true.
                taskVisible = ViewDataBinding.safeUnbox(taskVisibleData != null ? (Boolean)taskVisibleData.getValue() : null);
            }
            else {
                taskVisible = false;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                LiveData taskData;
                if (homeViewModel != null) {
                    taskData = homeViewModel.getDownloadTasks();
                }
                else {
                    taskData = null;
                }
                this.updateLiveDataRegistration(2, taskData);
                if (taskData != null) {
                    task = (DownloadTask2)taskData.getValue();
                }
                else {
                    task = null;
                }
            }
            else {
                task = null;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                LiveData moreDotData;
                if (homeViewModel != null) {
                    moreDotData = homeViewModel.getMoreDotHidden();
                }
                else {
                    moreDotData = null;
                }
                this.updateLiveDataRegistration(3, moreDotData);
                moreDotHidden = ViewDataBinding.safeUnbox(moreDotData != null ? (Boolean)moreDotData.getValue() : null);
            }
            else {
                moreDotHidden = false;
            }
        }
        else {
            moreDotHidden = false;
            headerVisible = false;
            taskVisible = false;
            task = null;
        }
        if ((0x34L & dirtyFlags) != 0L) {
            final HomeTaskView taskView = this.homeTaskView;
            // A null task skips bindData(), so the view keeps what it showed before rather than
            // being cleared.
            if (task != null) {
                taskView.bindData(task);
            }
        }
        if ((0x38L & dirtyFlags) != 0L) {
            final ViewGroup taskView = this.homeTaskView;
            // The red dot is looked up inside homeTaskView on each pass; if there is no
            // vMoreRedDot child, this step does nothing.
            final View redDot = taskView.findViewById(R.id.vMoreRedDot);
            if (redDot != null) {
                // A null value gives false, so the dot shows by default; only a stored true sets
                // it to GONE.
                redDot.setVisibility(moreDotHidden ? View.GONE : View.VISIBLE);
            }
        }
        // Each apply step checks the same mask as its read above, so a default false from a
        // skipped read is never pushed to a view.
        if ((0x32L & dirtyFlags) != 0L) {
            BindingAdapters.setVisible(this.homeTaskView, taskVisible);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            BindingAdapters.setVisible(this.rlHeader, headerVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is in every mask in executeBindings(), so the first pass binds all four fields
            this.dirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // each local index sets the bit its block in executeBindings() checks: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3
        // to 0x8; only field id 0 counts as a change
        switch (localFieldId) {
            // Any index other than 0 to 3 is not one of this binding's observed fields and reports
            // no change.
            default: {
                return false;
            }
            case 3: {
                final androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData)object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x8L;
                        return true;
                    }
                }
                return false;
            }
            case 2: {
                final androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData)object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                        return true;
                    }
                }
                return false;
            }
            case 1: {
                final androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData)object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                        return true;
                    }
                }
                return false;
            }
            case 0: {
                final androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData)object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                        return true;
                    }
                }
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the BR id of the homeViewModel variable
        if (variableId == 4) {
            // A non-null value of another type fails this cast with a ClassCastException.
            setHomeViewModel((HomeViewModel) variable);
            return true;
        }
        return false;
    }
}

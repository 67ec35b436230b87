/*
 * Binds the collect fragment layout to a HomeViewModel held in mItem. It observes the model's
 * showTaskView and trendingStatus LiveData, shows or hides the MySavedMediaView from the first,
 * and feeds the second into bindSavedMedia. setItem and the LiveData callbacks only set dirty bits
 * and request a rebind. executeBindings takes and clears the bits and redoes only the work whose
 * inputs changed.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.home.HomeViewModel;
import network.ParseResult;
import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.view.ExtScrollView;
import selnevia.instagram.video.downloader.photo.view.view.MySavedMediaView;

public class FragmentContentCollectBindingImpl extends FragmentContentCollectBinding {
    public FragmentContentCollectBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots, both taken from binding tags with no id map: the ExtScrollView root at 0 and
        // the MySavedMediaView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    // The views are mapped once and handed over here.
    private FragmentContentCollectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 observable local fields: 0 is showTaskView and 1 is trendingStatus.
        super(bindingComponent, root, 2, (MySavedMediaView) bindings[1]);
        ((ExtScrollView) bindings[0]).setTag(null);
        savedMediaView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Bits: 1 showTaskView changed, 2 trendingStatus changed, 4 item replaced, 8 full rebind. Bits
     * 16 and 32 are added only to the local copy in executeBindings, for a false or a true
     * showTaskView. The field starts at -1 until invalidateAll sets it to 8.
     */
    public long dirtyFlags = -1L;

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock keeps any change that lands during the
            // pass for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        HomeViewModel homeViewModel = mItem;
        ParseResult parseResult = null;
        int isShowTaskViewInt = 0;
        // 0xf covers every input bit. With none set, visibility stays 0 and parseResult stays
        // null, but neither view call below runs.
        if ((dirtyFlags & ((0xfL))) != 0L) {
            // 0xd = 1|4|8, so visibility is redone when showTaskView changed, when the item was
            // replaced or when a full rebind is due. A trendingStatus change alone gives 2 & 0xd =
            // 0 and skips this block.
            long observeIndex = dirtyFlags & ((0xdL));
            if (observeIndex != 0L) {
                LiveData isShowTaskViewLiveData = null;
                if (homeViewModel != null) {
                    isShowTaskViewLiveData = homeViewModel.getShowTaskView();
                }
                // Moves the slot 0 observer to the current item's LiveData, or drops it when the
                // item is null.
                updateLiveDataRegistration(0, isShowTaskViewLiveData);

                Boolean isShowTaskViewBoolean = null;
                if (isShowTaskViewLiveData != null) {
                    isShowTaskViewBoolean = (Boolean) isShowTaskViewLiveData.getValue();
                }
                // A null value unboxes to false, so the saved media view stays hidden until
                // showTaskView holds true.
                boolean isShowTaskViewBoolean2 = ViewDataBinding.safeUnbox(isShowTaskViewBoolean);

                long mask = observeIndex;
                if (mask != 0L) {
                    if (isShowTaskViewBoolean2) {
                        dirtyFlags |= 32L;
                    } else {
                        dirtyFlags |= 16L;
                    }
                }

                // 0 is View.VISIBLE and 8 is View.GONE, so a hidden view also gives up its space
                // in the layout.
                if (isShowTaskViewBoolean2) {
                    isShowTaskViewInt = 0;
                } else {
                    isShowTaskViewInt = 8;
                }
            }

            LiveData trendingStatusObject = null;
            // 0xe = 2|4|8, so the trending status is re-read on its own change, on a new item or
            // on a full rebind.
            long mask = dirtyFlags & ((0xeL));
            if (mask != 0L) {
                if (homeViewModel != null) {
                    trendingStatusObject = homeViewModel.getTrendingStatus();
                }
                // Moves the slot 1 observer to the current item's trendingStatus, or drops it when
                // the item is null.
                updateLiveDataRegistration(1, trendingStatusObject);

                ParseResult trendingStatus = null;
                if (trendingStatusObject != null) {
                    trendingStatus = (ParseResult) trendingStatusObject.getValue();
                }
                parseResult = trendingStatus;
            }
        }

        if ((dirtyFlags & ((0xdL))) != 0L) {
            this.savedMediaView.setVisibility(isShowTaskViewInt);
        }

        if ((dirtyFlags & ((0xeL))) != 0L) {
            MySavedMediaView savedMediaView = this.savedMediaView;
            // A null status skips bindSavedMedia, so the view keeps whatever it last showed.
            if (parseResult != null) {
                savedMediaView.bindSavedMedia(parseResult);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 alone passes every input mask (0xf, 0xd and 0xe), so the next pass reads both
            // LiveData values.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Slots match updateLiveDataRegistration: 0 is showTaskView and 1 is trendingStatus.
        switch (localFieldId) {
            case 0:
                return onChangeHomeViewModelShowTaskView((androidx.lifecycle.LiveData) variable, fieldId);

            case 1:
                return onChangeHomeViewModelTrendingStatus((androidx.lifecycle.LiveData) variable, fieldId);
        }
        return false;
    }

    private boolean onChangeHomeViewModelShowTaskView(androidx.lifecycle.LiveData homeViewModelShowTaskView, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the whole LiveData value changed, and bit 1 re-runs only the
            // visibility work.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeHomeViewModelTrendingStatus(androidx.lifecycle.LiveData homeViewModelTrendingStatus, int fieldId) {
        switch (fieldId) {
            // Bit 2 re-runs only the trendingStatus read and the bindSavedMedia call.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setItem(HomeViewModel item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 4 is in both masks, so a new item re-registers both LiveData observers. The 4
            // passed to notifyPropertyChanged is the BR id of item.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the BR id of the item variable
        if (variableId == 4) {
            // The cast throws ClassCastException for a value that is not a HomeViewModel.
            setItem((HomeViewModel) variable);
            return true;
        }
        return false;
    }
}

/*
 * Binds the main drawer layout to a MainViewModel. It looks up fifteen views once, then on each
 * rebind reads the model's badgeCount, editMode and showBadge LiveData and pushes their values
 * into the overlay, title and icon views. Setters and LiveData change callbacks only set bits in
 * dirtyFlags under the object's lock and request a rebind. executeBindings later takes and clears
 * those bits and updates just the views whose inputs changed. Two ItemClickListener instances
 * route clicks back into onItemClick with source ids 1 and 2, which open the download list or the
 * VIP page.
 */
package app.binding;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import adapter.BindingAdapters;
import app.click3.ItemClickListener;
import logging.AppLogger;
import app.main.MainViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.ui.downloadlist.DownloadActivity;
import selnevia.instagram.video.downloader.photo.view.activity.VipActivity;
import selnevia.instagram.video.downloader.photo.view.drawer.LeftDrawerLayout2;

public class ActivityMainBindingImpl extends MainDrawerBinding implements ItemClickListener.ItemClickCallback {
    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 15 is the number of view slots. viewIdMap fills slots 6 to 14 by layout id, and
        // slots 0 to 5 come from the views' binding tags, which the private constructor then
        // clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, viewIdMap));
    }

    // The views are mapped once and handed over here.
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 tells ViewDataBinding how many observable local fields exist: 0 is badgeCount, 1
        // editMode and 2 showBadge, matching the ids used in updateLiveDataRegistration and
        // onFieldChange.
        super(bindingComponent, root, 3, (View) bindings[3],
                (DrawerLayout) bindings[0],
                (ImageView) bindings[1],
                (ImageView) bindings[4],
                (ImageView) bindings[5],
                (ImageView) bindings[8],
                (ImageView) bindings[9],
                (AppCompatImageView) bindings[10],
                (LeftDrawerLayout2) bindings[14],
                (RelativeLayout) bindings[6],
                (RelativeLayout) bindings[7],
                (TabLayout) bindings[11],
                (ViewPager2) bindings[13],
                (FrameLayout) bindings[12]);
        viewOverlay.setTag(null);
        drawerLayout.setTag(null);
        ivMenu.setTag(null);
        ivSearch.setTag(null);
        ivAdd.setTag(null);
        titleView = (TextView) bindings[2];
        titleView.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding return this instance
        // from the root view.
        root.setTag(R.id.dataBinding, this);
        // The ids 1 and 2 given here are the sourceId values onItemClick switches on, so the two
        // must stay in step.
        downloadClickListener = new ItemClickListener(this, 1);
        vipClickListener = new ItemClickListener(this, 2);
        // Sets the full-rebind bit, so the first executeBindings fills every view and attaches the
        // click listeners.
        invalidateAll();
    }

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bit set of pending work: 1 badgeCount changed, 2 editMode changed, 4 showBadge changed, 8
     * view model replaced, 16 full rebind. Bits 32 and 64 are added only to the local copy in
     * executeBindings, recording a non-zero or a zero badge count. The -1 start value is replaced
     * by 16 when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;
    public final TextView titleView;
    public final View.OnClickListener downloadClickListener;
    public final View.OnClickListener vipClickListener;

    static {
        // Maps layout ids of untagged views to their slot in the bindings array. The slot numbers
        // must match the casts in the private constructor; for example, viewPager at 13 becomes
        // the ViewPager2 argument.
        viewIdMap.put(R.id.rlActionBar, 6);
        viewIdMap.put(R.id.rlOpenDrawer, 7);
        viewIdMap.put(R.id.ivOpenDrawer, 8);
        viewIdMap.put(R.id.ivOpenIns, 9);
        viewIdMap.put(R.id.ivTitle, 10);
        viewIdMap.put(R.id.tabLayout, 11);
        viewIdMap.put(R.id.webContainer, 12);
        viewIdMap.put(R.id.viewPager, 13);
        viewIdMap.put(R.id.leftDrawerContent, 14);
    }

    @Override
    public final void onItemClick(int sourceId, View v) {
        // Source 1 comes from downloadClickListener. Neither branch does anything while no view
        // model is set.
        if (sourceId == 1) {
            MainViewModel viewModel = mViewModel;
            if (viewModel != null) {
                Context context = v.getContext();
                if (context != null) {
                    // The same event name is logged to Firebase Analytics and to AppLogger before
                    // DownloadActivity is started from the clicked view's context.
                    FirebaseAnalytics.getInstance(context).logEvent("go_view_complete", null);
                    AppLogger.INSTANCE.logEvent("go_view_complete", null);
                }
                Context activityContext = v.getContext();
                activityContext.startActivity(new Intent(activityContext, DownloadActivity.class));
            }
        } else if (sourceId == 2) {
            MainViewModel viewModel = mViewModel;
            if (viewModel != null) {
                Context context = v.getContext();
                // Source 2 comes from vipClickListener, and the literal "home" is passed as the
                // second argument of openVipPage.
                VipActivity.Companion.openVipPage(context, "home");
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the bits under the lock means a change that arrives while views are
        // being updated sets fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MainViewModel viewModel = mViewModel;
        boolean isBadgeCountZero;
        boolean viewModelBadgeCountPositive;
        String badgeCountText;
        boolean isEdit;
        boolean isNotEdit;
        // 0x1f covers every input bit (1, 2, 4, 8 and 16). If none is set, all derived values fall
        // back to false or null in the outer else.
        if ((dirtyFlags & ((0x1fL))) != 0L) {
            // 0x1d = 1|4|8|16, so the count is re-read when it changed, when showBadge changed,
            // when the model was replaced or when a full rebind is due. For example, a showBadge
            // change alone gives 4 & 0x1d = 4, so the count is read again to decide whether
            // showBadge matters.
            long shBadgeCount = dirtyFlags & ((0x1dL));
            if (shBadgeCount != 0L) {
                LiveData<Integer> viewModelBadgeCountLiveData = null;
                if (viewModel != null) {
                    viewModelBadgeCountLiveData = viewModel.badgeCount;
                }
                // Moves the slot 0 observer onto the current model's badgeCount, or drops it when
                // the model or its LiveData is null.
                updateLiveDataRegistration(0, viewModelBadgeCountLiveData);

                Integer viewModelBadgeCountValue = null;
                if (viewModelBadgeCountLiveData != null) {
                    viewModelBadgeCountValue = viewModelBadgeCountLiveData.getValue();
                }
                // safeUnbox turns a null value into 0, so a missing count is treated like a zero
                // count.
                int viewModelBadgeCount = ViewDataBinding.safeUnbox(viewModelBadgeCountValue);

                isBadgeCountZero = viewModelBadgeCount == 0;
                // Records which branch the count took: 64 when it is zero, which makes the
                // showBadge block below run, and 32 otherwise.
                if (shBadgeCount != 0L) {
                    if (isBadgeCountZero) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }

                // 0x19 = 1|8|16 limits the title values to count changes, model changes and full
                // rebinds. A showBadge change alone (4) leaves them false and null, and the title
                // is not touched later.
                long shTitle = dirtyFlags & ((0x19L));
                // For example, a count of 3 gives true and badgeCountText "3", while a count of 0
                // gives false and "0".
                viewModelBadgeCountPositive = shTitle != 0L && viewModelBadgeCount > 0;
                badgeCountText = shTitle != 0L && viewModelBadgeCountValue != null
                        ? viewModelBadgeCountValue.toString() : null;
            } else {
                badgeCountText = null;
                viewModelBadgeCountPositive = false;
                isBadgeCountZero = false;
            }
            // 0x1a = 2|8|16, so edit mode is re-read when it changed, when the model was replaced
            // or when a full rebind is due.
            long shEditMode = dirtyFlags & ((0x1aL));
            if (shEditMode != 0L) {
                LiveData viewModelEditModeLiveData = null;
                if (viewModel != null) {
                    viewModelEditModeLiveData = viewModel.editMode;
                }
                updateLiveDataRegistration(1, viewModelEditModeLiveData);

                Boolean viewModelEditModeValue = null;
                if (viewModelEditModeLiveData != null) {
                    viewModelEditModeValue = (Boolean) viewModelEditModeLiveData.getValue();
                }
                // A null editMode value unboxes to false, so isNotEdit is then true and the search
                // icon is shown.
                isEdit = ViewDataBinding.safeUnbox(viewModelEditModeValue);
                isNotEdit = ViewDataBinding.safeUnbox(!isEdit);
            } else {
                isEdit = false;
                isNotEdit = false;
            }
        } else {
            badgeCountText = null;
            viewModelBadgeCountPositive = false;
            isEdit = false;
            isNotEdit = false;
            isBadgeCountZero = false;
        }

        // The badge flag is only observed while the badge count is zero.
        boolean showBadge;
        // Bit 64 is set above only when the count was read and found to be zero.
        if ((dirtyFlags & ((0x40L))) != 0L) {
            LiveData<Boolean> viewModelShowBadgeLiveData = null;
            if (viewModel != null) {
                viewModelShowBadgeLiveData = viewModel.showBadge;
            }
            // Registering slot 2 routes later showBadge changes into onChangeViewModelShowBadge.
            updateLiveDataRegistration(2, viewModelShowBadgeLiveData);

            Boolean viewModelShowBadgeValue = null;
            if (viewModelShowBadgeLiveData != null) {
                viewModelShowBadgeValue = viewModelShowBadgeLiveData.getValue();
            }
            showBadge = ViewDataBinding.safeUnbox(viewModelShowBadgeValue);
        } else {
            showBadge = false;
        }

        long shBadge = dirtyFlags & ((0x1dL));
        // The overlay becomes visible only when the badge inputs were evaluated, the count is zero
        // and showBadge is true. For example, a count of 0 with showBadge true makes it visible,
        // while a count of 2 hides it whatever showBadge holds.
        if (shBadge == 0L || !isBadgeCountZero) {
            showBadge = false;
        }
        if (shBadge != 0L) {
            BindingAdapters.setViewVisible(this.viewOverlay, showBadge);
        }

        // Listeners are attached only on a full rebind (16), which the constructor's invalidateAll
        // sets. They do not depend on the model.
        if ((dirtyFlags & ((0x10L))) != 0L) {
            this.ivMenu.setOnClickListener(downloadClickListener);
            this.ivAdd.setOnClickListener(vipClickListener);
        }

        if ((dirtyFlags & ((0x1aL))) != 0L) {
            // 0 and 4 are View.VISIBLE and View.INVISIBLE. In edit mode the add icon shows, while
            // the search icon keeps its space but is hidden.
            this.ivSearch.setVisibility(isNotEdit ? 0 : 4);
            this.ivAdd.setVisibility(isEdit ? 0 : 4);
        }

        if ((dirtyFlags & ((0x19L))) != 0L) {
            // A null text, which occurs when the LiveData holds no value, clears the title.
            TextViewBindingAdapter.setText(this.titleView, badgeCountText);

            BindingAdapters.setViewVisible(this.titleView, viewModelBadgeCountPositive);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts as pending, including the full-rebind bit left by invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The bits are replaced, not ORed. 16 alone passes every input mask (0x1f, 0x1d, 0x19,
            // 0x1a and 0x10), so the next pass recomputes everything.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Unknown slots return
        // false, so no rebind is requested for them.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelBadgeCount((LiveData<Integer>) variable, fieldId);

            case 1:
                return onChangeViewModelEditMode((androidx.lifecycle.LiveData) variable, fieldId);

            case 2:
                return onChangeViewModelShowBadge((LiveData<Boolean>) variable, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelBadgeCount(LiveData<Integer> viewModelBadgeCount, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the whole LiveData value changed. Bit 1 makes the next pass redo the
            // badge count, the title and the overlay.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelEditMode(androidx.lifecycle.LiveData viewModelEditMode, int fieldId) {
        switch (fieldId) {
            // Bit 2 makes the next pass recompute only the search and add icon visibility.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowBadge(LiveData<Boolean> viewModelShowBadge, int fieldId) {
        switch (fieldId) {
            // Bit 4 re-runs the badge block (mask 0x1d) but not the title (mask 0x19).
            case 0:
                synchronized (this) {
                    dirtyFlags |= 4L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setDrawerViewModel(MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 8 is in every input mask, so a new model refreshes all LiveData registrations
            // and views on the next pass. The 4 passed to notifyPropertyChanged is the BR id of
            // drawerViewModel.
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the BR id of the drawerViewModel variable
        if (variableId == 4) {
            // The cast throws ClassCastException if the value is not a MainViewModel.
            setDrawerViewModel((MainViewModel) variable);
            return true;
        }
        return false;
    }
}

/*
 * Binds a HomeViewModel's profile list to a RecyclerView and to the visibility of the container
 * around it. Setting the model marks bit 2, a change in the model's getTaskItems LiveData marks
 * bit 1 through onFieldChange, and invalidateAll marks bit 4. Any of these makes executeBindings
 * re-read the list and hand it to BindingAdapters.setItems. The container is shown only when the
 * list holds at least one profile.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.view.view.ExtScrollView;

import adapter.BindingAdapters;
import app.home.HomeViewModel;
import lanrovan.model.InsUserProfile;

import java.util.ArrayList;

public class FragmentContentFrequentlyBindingImpl extends AbstractListBinding {

    public long mDirtyFlags = -1L;

    @NonNull
    public final LinearLayout mListContainer;

    public FragmentContentFrequentlyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There is no id table: the root and slots 1 and 2 are found by their binding tags, which
        // the constructor then clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private FragmentContentFrequentlyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 provides the single observer slot used for the task-items LiveData.
        super(bindingComponent, root, 1, (RecyclerView) bindings[2]);
        ((ExtScrollView) bindings[0]).setTag(null);
        mListContainer = (LinearLayout) bindings[1];
        mListContainer.setTag(null);
        mRecyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setListViewModel(@Nullable HomeViewModel mListViewModel) {
        this.mListViewModel = mListViewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        // Notifies property id 4, the id setVariable also routes here, so listeners on this
        // binding learn that the variable changed.
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        HomeViewModel viewModel = mListViewModel;
        ArrayList<InsUserProfile> profiles = null;
        boolean hasProfiles = false;
        // Mask 7 covers bits 1, 2 and 4, so every flag this class sets triggers the full
        // recompute.
        long changed = dirtyFlags & 7L;
        if (changed != 0L) {
            LiveData<ArrayList<InsUserProfile>> profileList;
            if (viewModel != null) {
                profileList = viewModel.getTaskItems();
            } else {
                profileList = null;
            }
            updateLiveDataRegistration(0, profileList);
            if (profileList != null) {
                profiles = profileList.getValue();
            }
            // A null model, a null LiveData, or a null or empty list all give size 0, which hides
            // the container. A list of 3 profiles shows it, and that same list reference goes to
            // setItems.
            if ((profiles != null ? profiles.size() : 0) > 0) {
                hasProfiles = true;
            }
        }
        if (changed != 0L) {
            BindingAdapters.setVisible(mListContainer, hasProfiles);
            BindingAdapters.setItems(mRecyclerView, profiles);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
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
        if (localFieldId != 0) {
            return false;
        }
        // Only slot 0 is ever registered, and only fieldId 0 marks bit 1. Any other slot or id
        // leaves the flags unchanged and returns false.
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
        // 4 is the BR id of the listViewModel variable
        if (variableId == 4) {
            setListViewModel((HomeViewModel) variable);
            return true;
        }
        return false;
    }
}

package app.binding;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.ui.guide.GuidePatchActivity;
import selnevia.instagram.video.downloader.photo.view.view.ExtScrollView;

import adapter.BindingAdapters;
import home.GuideModel;
import app.click3.ItemClickListener;

/**
 * binds the media list screen to a GuideModel: the item count picks which parts show, and the
 * header click opens GuidePatchActivity
 */
public class ManageMediaBinding extends AbstractHomeBinding implements ItemClickListener.ItemClickCallback
{
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * ManageMediaBinding: clears the pending flags when nothing is bound
     */
    public final View.OnClickListener clickListener;
    public long dirtyFlags;

    static {
        // slots 1 to 6 have no id here; they are the views whose tags the constructor clears, and
        // slot 0 is the root
        ManageMediaBinding.sViewIds.put(R.id.clActionBarContainer, 7);
        ManageMediaBinding.sViewIds.put(R.id.clActionBar, 8);
        ManageMediaBinding.sViewIds.put(R.id.ivFinish, 9);
        ManageMediaBinding.sViewIds.put(R.id.ivOpenIns, 10);
        ManageMediaBinding.sViewIds.put(R.id.clDeleteActionBar, 11);
        ManageMediaBinding.sViewIds.put(R.id.tvSelectedNum, 12);
        ManageMediaBinding.sViewIds.put(R.id.ivBack, 13);
        ManageMediaBinding.sViewIds.put(R.id.ivSelectAll, 14);
        ManageMediaBinding.sViewIds.put(R.id.ivDeleteAll, 15);
        ManageMediaBinding.sViewIds.put(R.id.ivEmpty, 16);
        ManageMediaBinding.sViewIds.put(R.id.tvEmpty, 17);
        ManageMediaBinding.sViewIds.put(R.id.adContainer, 18);
        ManageMediaBinding.sViewIds.put(R.id.rvList, 19);
    }

    public ManageMediaBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 20, null, ManageMediaBinding.sViewIds));
    }

    // receives the views already mapped from the layout
    private ManageMediaBinding(final DataBindingComponent bindingComponent, final View view, final Object[] views) {
        // the 1 is one observed field, the item count at local index 0 in executeBindings() and onFieldChange()
        super(bindingComponent, view, 1, (FrameLayout)views[18], (ConstraintLayout)views[8], (ConstraintLayout)views[7],
                (ConstraintLayout)views[4], (ConstraintLayout)views[11], (AppCompatImageView)views[13],
                (AppCompatImageView)views[15], (AppCompatImageView)views[16], (AppCompatImageView)views[1],
                (AppCompatImageView)views[9], (AppCompatImageView)views[10], (AppCompatImageView)views[14],
                (RecyclerView)views[19], (ExtScrollView)views[2], (AppCompatTextView)views[17], (TextView)views[3],
                (AppCompatTextView)views[12], (TextView)views[5], (TextView)views[6]);
        // invalidateAll() at the end replaces this with the first-pass flag 0x4
        this.dirtyFlags = -1L;
        this.clBottom.setTag((Object)null);
        this.ivEnableBatchDelete.setTag((Object)null);
        ((ConstraintLayout)views[0]).setTag((Object)null);
        this.svContent.setTag((Object)null);
        this.tvHeader.setTag((Object)null);
        this.tvFooter.setTag((Object)null);
        this.tvCount.setTag((Object)null);
        view.setTag(R.id.dataBinding, (Object)this);
        // the 1 is the source id passed back to onItemClick, which does not read it
        this.clickListener = (View.OnClickListener)new ItemClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void setHomeViewModel(final GuideModel mHomeViewModel) {
        this.mHomeViewModel = mHomeViewModel;
        synchronized (this) {
            // 0x2 marks the model as changed, so the next executeBindings() re-reads the item count
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(4);
        this.requestRebind();
    }

    @Override
    public final void onItemClick(final int sourceId, final View view) {
        final GuideModel mHomeViewModel = this.mHomeViewModel;
        // with no model set, a click does nothing
        if (mHomeViewModel != null) {
            final Context context = view.getContext();
            context.startActivity(new Intent(context, GuidePatchActivity.class));
        }
    }

    @Override
    public void executeBindings() {
        // flags are taken and cleared under the lock. Bits: 0x1 count changed, 0x2 model set, 0x4
        // first pass; 0x8 and 0x10 are set locally for zero or some items. For a count of 2,
        // clBottom, ivEnableBatchDelete, tvFooter and tvCount show and svContent hides; for 5 the
        // footer pair hides too; for 0 only svContent shows
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final GuideModel mHomeViewModel = this.mHomeViewModel;
        boolean fewItems = true;
        boolean footerVisible = false;
        final long modelFlags = dirtyFlags & 0x7L;
        int count;
        boolean isEmpty;
        boolean hasItems;
        boolean atLeastOne;
        if (modelFlags != 0L) {
            final LiveData<Integer> itemCount;
            if (mHomeViewModel != null) {
                itemCount = mHomeViewModel.itemCount;
            }
            else {
                itemCount = null;
            }
            this.updateLiveDataRegistration(0, itemCount);
            count = ViewDataBinding.safeUnbox((itemCount != null) ? itemCount.getValue() : null);
            isEmpty = (count == 0);
            hasItems = (count > 0);
            atLeastOne = (count >= 1);
            if (modelFlags != 0L) {
                if (atLeastOne) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        else {
            count = 0;
            isEmpty = false;
            hasItems = false;
            atLeastOne = false;
        }
        // the footer views are shown only for one or two items
        if ((dirtyFlags & 0x10L) == 0x0L || count >= 3) {
            fewItems = false;
        }
        final long bindFlags = dirtyFlags & 0x7L;
        if (bindFlags != 0x0L && atLeastOne) {
            footerVisible = fewItems;
        }
        if (bindFlags != 0x0L) {
            BindingAdapters.setVisible(this.clBottom, hasItems);
            BindingAdapters.setVisible(this.ivEnableBatchDelete, hasItems);
            BindingAdapters.setVisible(this.svContent, isEmpty);
            BindingAdapters.setVisible(this.tvFooter, footerVisible);
            BindingAdapters.setVisible(this.tvCount, footerVisible);
        }
        // the header listener is attached only on the first pass after invalidateAll(), not on later count
        // changes
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.tvHeader.setOnClickListener(this.clickListener);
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
            // 0x4 is the first-pass bit; only this bit makes executeBindings() attach the header listener
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // only local field 0 with field id 0 marks 0x1; anything else reports no change
        if (localFieldId != 0) {
            return false;
        }
        final LiveData liveData = (LiveData)object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // 4 is the BR id of the homeViewModel variable
        if (variableId == 4) {
            setHomeViewModel((GuideModel) variable);
            return true;
        }
        return false;
    }
}

/*
 * Routes CompoundButton checked changes to one of four handlers, chosen by the constructor used. A
 * batch row writes the new state into its bean and then notifies the holder's item listener. A
 * download list recounts its checked tasks to update the caption. The settings switch saves the
 * saved-media flag and publishes it to the settings store. A browser media item stores its
 * selection and posts the adapter's selected count.
 */
package app.click2;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.TextView;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.data.BatchBean;
import selnevia.instagram.video.downloader.photo.data.BrowserMediaBean;
import selnevia.instagram.video.downloader.photo.view.activity.SettingsActivity;

import java.util.Iterator;

import callback.ItemListener;
import app.binding.AbstractHomeBinding;
import app.gallery.BrowserAdapter;
import app.download.list.DownloadListFragment;
import settings.SettingsStore;
import task.DownloadTask2;

/**
 * Checked-change listener for four targets. The kind comes from the constructor: 0 batch item, 1
 * download list, 2 settings switch, 3 a media item of the browser page's selection list.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;
    /**
     * Set only by the kind-3 constructor; it is null for every other kind.
     */
    public final BrowserAdapter adapter;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (kind) {
            case 0:
                {
                    BatchViewHolder holder = (BatchViewHolder) target;
                    BatchBean bean = holder.getCurrentBean();
                    if (bean != null) {
                        // The bean is updated before the listener is told, and the listener gets
                        // holder.currentBean even when it is null.
                        bean.setChecked(z);
                    }
                    ItemListener listener = holder.getListener();
                    if (listener != null) {
                        listener.onItemChecked(compoundButton, z, holder.getCurrentBean());
                    }
                    return;
                }
            case 1:
                {
                    // show how many tasks are checked
                    DownloadListFragment fragment = (DownloadListFragment) target;
                    AbstractHomeBinding binding = fragment.getBinding();
                    if (binding != null) {
                        TextView countView = binding.tvCaption;
                        if (countView != null) {
                            int count = 0;
                            // The count comes from walking every task, so 2 checked out of 5 shows
                            // "2 selected". The caption is left untouched when the binding or its
                            // caption view is null.
                            Iterator<DownloadTask2> iterator = fragment.getAdapter().getTaskList().iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().isChecked) {
                                    count++;
                                }
                            }
                            countView.setText(count + " " + fragment.getString(R.string.selected));
                        }
                    }
                    return;
                }
            case 3:
                {
                    // The item takes the new state and the adapter posts the new selected count.
                    BrowserMediaBean.MediaItemData item = (BrowserMediaBean.MediaItemData) target;
                    item.setSelect(z);
                    // The posted value comes from the adapter's getSelectedCount, not from z.
                    adapter.getSelectionCount().setValue(adapter.getSelectedCount());
                    return;
                }
            // Kind 2 lands here. apply writes the common_sp preference in the background, and the
            // store's value is set right away, so observers see the change without waiting for the
            // write.
            default:
                {
                    SettingsActivity activity = (SettingsActivity) target;
                    activity.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putBoolean("show_my_saved_media", z).apply();
                    SettingsStore.INSTANCE.getShowMySavedMedia().setValue(z);
                    return;
                }
        }
    }

    public CheckedChangeListener(BatchViewHolder batchViewHolder) {
        this.kind = 0;
        this.target = batchViewHolder;
        this.adapter = null;
    }

    public CheckedChangeListener(DownloadListFragment downloadListFragment) {
        this.kind = 1;
        this.target = downloadListFragment;
        this.adapter = null;
    }

    public CheckedChangeListener(SettingsActivity settingsActivity) {
        this.kind = 2;
        this.target = settingsActivity;
        this.adapter = null;
    }

    public CheckedChangeListener(BrowserMediaBean.MediaItemData item, BrowserAdapter adapter) {
        this.kind = 3;
        this.target = item;
        this.adapter = adapter;
    }
}

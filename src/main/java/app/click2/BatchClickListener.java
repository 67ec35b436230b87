/*
 * Handles clicks on the batch download screen, with the action set by the type given to the
 * constructor. Type 0 opens the web container for login, 1 shows the reward dialog, 2 closes the
 * screen, 3 toggles select-all, 4 enters multi-select and 5 leaves selection; any other value
 * downloads the checked items. Each branch reads the activity's binding again and skips a step
 * whenever a link in the view chain is null. In the download path, items without a task are parsed
 * first, while items with a task are enqueued after their media list is filled from the database.
 */
package app.click2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerix.android.downloads.db.MediaInfoDatabase2;
import com.google.firebase.analytics.FirebaseAnalytics;

import selnevia.instagram.video.downloader.photo.App;
import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.batch.BatchDownloadActivity;
import selnevia.instagram.video.downloader.photo.data.BatchBean;
import selnevia.instagram.video.downloader.photo.view.WebContainerDecor;
import selnevia.instagram.video.downloader.photo.view.activity.MySavedMediaActivity;
import selnevia.instagram.video.downloader.photo.view.activity.TagDetailActivity;
import selnevia.instagram.video.downloader.photo.view.view.WebContainerLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import ad.parsett.InsParseManager;
import analytics.AnalyticsEvent;
import app.binding.ActivityBatchDownloadBinding;
import app.binding.WebContainerBaseBinding;
import app.download2.DownloadEnqueuer;
import app.util.CapacityUtils;
import logging.AppLogger;
import settings.SettingsStore;
import app.reward.RewardCounter;
import app.reward.RewardDialog;
import task.DownloadTask2;

public final class BatchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 5 each pick one fixed action, and every other value
     * picks the download of checked items.
     */
    public final int type;
    public final BatchDownloadActivity activity;

    public BatchClickListener(BatchDownloadActivity batchDownloadActivity, int i) {
        this.type = i;
        this.activity = batchDownloadActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    // show the web container and start loading it
                    BatchDownloadActivity activity = this.activity;
                    // The binding is read again before each view step, and every link may be null,
                    // so a missing view skips only that step.
                    ActivityBatchDownloadBinding viewBinding = activity.binding;
                    RelativeLayout decorLayout;
                    if (viewBinding != null) {
                        decorLayout = viewBinding.webContainerDecor;
                    } else {
                        decorLayout = null;
                    }
                    if (decorLayout != null) {
                        decorLayout.setVisibility(View.VISIBLE);
                    }
                    ActivityBatchDownloadBinding viewBinding2 = activity.binding;
                    if (viewBinding2 != null) {
                        WebContainerDecor fullScreenDecor = viewBinding2.webContainerDecor;
                        if (fullScreenDecor != null) {
                            // The decor is made visible and switched out of full-screen before the
                            // container inside it is prepared.
                            fullScreenDecor.setFullScreen(false);
                        }
                    }
                    ActivityBatchDownloadBinding viewBinding3 = activity.binding;
                    WebContainerDecor decor;
                    WebContainerBaseBinding dataBinding;
                    WebContainerLayout container;
                    if (viewBinding3 != null && (decor = viewBinding3.webContainerDecor) != null
                            && (dataBinding = decor.getDataBinding()) != null) {
                        container = dataBinding.webContainer;
                    } else {
                        container = null;
                    }
                    // The activity and the login listener are attached before loadLoginPage, so both
                    // are set when loading begins.
                    if (container != null) {
                        container.setActivity(activity);
                    }
                    WebContainerLayout loginContainer = null;
                    ActivityBatchDownloadBinding viewBinding4 = activity.binding;
                    if (viewBinding4 != null) {
                        WebContainerDecor loginDecor = viewBinding4.webContainerDecor;
                        if (loginDecor != null) {
                            WebContainerBaseBinding loginBinding = loginDecor.getDataBinding();
                            if (loginBinding != null) {
                                loginContainer = loginBinding.webContainer;
                            }
                        }
                    }
                    if (loginContainer != null) {
                        loginContainer.setLoginListener(activity);
                    }
                    ActivityBatchDownloadBinding viewBinding5 = activity.binding;
                    if (viewBinding5 != null) {
                        WebContainerDecor loadDecor = viewBinding5.webContainerDecor;
                        if (loadDecor != null) {
                            WebContainerBaseBinding loadBinding = loadDecor.getDataBinding();
                            if (loadBinding != null) {
                                WebContainerLayout loadContainer = loadBinding.webContainer;
                                if (loadContainer != null) {
                                    loadContainer.loadLoginPage();
                                }
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    BatchDownloadActivity activity = this.activity;
                    // The dialog gets the activity, the "add" action, the source type and a
                    // RemainTextRefreshCallback tied to this activity.
                    CapacityUtils.showDialog(new RewardDialog(activity, "add", activity.getSourceType(),
                            new BatchDownloadActivity.RemainTextRefreshCallback(activity)));
                    return;
                }
            case 2:
                {
                    this.activity.finish();
                    return;
                }
            case 3:
                {
                    // toggle select all
                    BatchDownloadActivity activity = this.activity;
                    // The flag is flipped first, so the analytics event fires only when the click
                    // turns select-all on: false to true logs the event, true to false does not.
                    activity.isAllSelected = !activity.isAllSelected;
                    if (activity.isAllSelected) {
                        // When the view has a context, the event goes both to Firebase Analytics
                        // and to the app logger.
                        Context context = view.getContext();
                        if (context != null) {
                            FirebaseAnalytics.getInstance(context).logEvent("postDown_selectAll", null);
                            AppLogger.INSTANCE.log(new AnalyticsEvent("postDown_selectAll", null));
                        }
                    }
                    boolean allSelected = activity.isAllSelected;
                    ActivityBatchDownloadBinding viewBinding = activity.binding;
                    TextView downloadView = null;
                    if (viewBinding != null) {
                        downloadView = viewBinding.tvDownload;
                    }
                    if (downloadView != null) {
                        // Download is enabled even when this click turned select-all off and left
                        // nothing checked.
                        downloadView.setEnabled(true);
                    }
                    // Null beans are skipped and every other bean takes the new flag; the whole
                    // list is then handed back to the adapter to redraw.
                    for (BatchBean bean : activity.getBatchItems()) {
                        if (bean == null) {
                            continue;
                        }
                        bean.setChecked(allSelected);
                    }
                    activity.getAdapter().setItems(activity.getBatchItems());
                    return;
                }
            case 4:
                {
                    // enter multi-select mode
                    BatchDownloadActivity activity = this.activity;
                    // Entering multi-select from a tag detail screen is not logged.
                    if (!(activity instanceof TagDetailActivity)) {
                        Context context = view.getContext();
                        if (context != null) {
                            FirebaseAnalytics.getInstance(context).logEvent("postDown_multiSelect", null);
                            AppLogger.INSTANCE.log(new AnalyticsEvent("postDown_multiSelect", null));
                        }
                    }
                    ActivityBatchDownloadBinding viewBinding = activity.binding;
                    TextView countView = null;
                    if (viewBinding != null) {
                        countView = viewBinding.tvSelectedCount;
                    }
                    if (countView != null) {
                        // The counter is reset to 0 when the mode is entered, without reading the
                        // items' checked state.
                        countView.setText("0 " + activity.getString(R.string.selected));
                    }
                    ActivityBatchDownloadBinding viewBinding2 = activity.binding;
                    if (viewBinding2 != null) {
                        PageViewModel pageViewModel = viewBinding2.getPageViewModel();
                        if (pageViewModel != null) {
                            pageViewModel.setSelectMode(true);
                        }
                    }
                    // Checkboxes are shown on every item; the checked state is left as it was.
                    for (BatchBean bean : activity.getBatchItems()) {
                        bean.setShowCheckBox(true);
                    }
                    activity.getAdapter().setItems(activity.getBatchItems());
                    return;
                }
            case 5:
                {
                    BatchDownloadActivity activity = this.activity;
                    // The selection is cleared before the header shows the username again.
                    activity.clearSelection();
                    activity.showUsername();
                    return;
                }
            default:
                {
                    // download every checked item
                    BatchDownloadActivity activity = this.activity;
                    Iterator<BatchBean> iterator = activity.getBatchItems().iterator();
                    boolean anyDownloaded = false;
                    while (iterator.hasNext()) {
                        BatchBean bean = iterator.next();
                        if (bean.isChecked()) {
                            // Each checked bean is put into a loading state and redrawn before its
                            // parse or download starts.
                            bean.setLoading(true);
                            activity.refreshItem(bean);
                            // A bean without a task has not been parsed yet, so its caption is
                            // used as the URL. A null caption starts nothing, but the bean is
                            // still unchecked and still consumes a reward below.
                            if (bean.getTaskVO() == null) {
                                AppLogger.INSTANCE.log(ScheduleParseLog.INSTANCE);
                                String url = bean.getTimelineDataNode().getCaption();
                                if (url != null) {
                                    // On saved-media screens the bean, the activity and the URL go
                                    // to a task on the app executor; if the app or its executor is
                                    // null, nothing is started.
                                    if (activity instanceof MySavedMediaActivity) {
                                        App app = App.Companion.getInstance();
                                        if (app != null) {
                                            ExecutorService executor = app.getExecutorService();
                                            if (executor != null) {
                                                executor.execute(new androidx.emoji2.text.f_2(bean, activity, url));
                                            }
                                        }
                                    } else {
                                        // Other screens parse through InsParseManager, using the
                                        // activity's source type.
                                        InsParseManager.parse(url, activity.getSourceType());
                                    }
                                }
                            } else {
                                DownloadTask2 taskVO = bean.getTaskVO();
                                if (taskVO != null) {
                                    Collection<?> mediaList = taskVO.items;
                                    // A null or empty media list is replaced by a new list filled
                                    // from the local database, looked up by the task's source URL.
                                    if (mediaList == null || mediaList.isEmpty()) {
                                        (taskVO.items = new ArrayList<>())
                                                .addAll(MediaInfoDatabase2.Companion.getInstance(activity)
                                                        .linkInfoDao().findBySourceUrl(taskVO.mediaInfo.sourceUrl));
                                    }
                                    AppLogger.INSTANCE.log(ScheduleDownloadLog.INSTANCE);
                                    // A null username is passed to the enqueuer as an empty
                                    // string.
                                    DownloadEnqueuer.INSTANCE.enqueueDownload(taskVO, taskVO.mediaInfo.username == null ? "" : taskVO.mediaInfo.username);
                                }
                            }
                            // The bean is unchecked once its work has started, and each checked
                            // bean consumes one reward unit. For example, three checked beans
                            // consume three units and refresh the remaining text three times.
                            bean.setChecked(false);
                            RewardCounter.Provider.getInstance().consume();
                            activity.updateRemainText();
                            anyDownloaded = true;
                        }
                    }
                    // The header goes back to the username only if at least one bean was checked;
                    // clearSelection runs either way.
                    if (anyDownloaded) {
                        activity.showUsername();
                    }
                    activity.clearSelection();
                    return;
                }
        }
    }
}

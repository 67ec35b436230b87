/*
 * Routes click events from many screens through one View.OnClickListener. Each constructor records
 * a kind number, a target object and an extra argument. onClick switches on that kind, casts
 * target and arg back to the types that constructor took, and runs that screen's action. Most
 * branches open the player, the gallery detail screen or another activity, and a completed
 * download is played from its local files only after PermissionUtils accepts their paths. Other
 * branches dismiss dialogs, forward to adapter callbacks, save a language and restart, start a
 * purchase or queue a download. Kind 15 has no case of its own and runs the default branch.
 */
package app.click2;

import app.binding.ActivityBatchDownloadBinding;
import app.browser2.DeleteDialog;
import app.browser2.FileOperationDialog;
import app.browser2.LinkDetectedDialog;
import app.download.DownloadStatusHelper;
import app.download.list.AccountHelper;
import app.download.list.MediaItemViewHolder;
import task.DownloadTask2;
import media.MediaInfo;
import media.MediaItem;
import app.download2.DownloadEnqueuer;
import app.drawer.DrawerCtaAdapter;
import app.gallery.HighlightViewHolder;
import app.item.ItemAdapter;
import app.item.ItemModel;
import app.preview.TaskPreviewAdapter;
import app.storage2.PermissionUtils;
import app.trending.ui.TrendingAdapter;
import app.util.AppUtilsKt;
import app.util.DeleteCallback;
import app.util.ExtraStore;
import app.config.AppConfig;
import settings.SettingsStore;
import logging.AppLogger;
import analytics.AnalyticsEvent;
import language.ui.LanguageAdapter;
import language.ui.LanguageDialog;
import language.ui.LanguageManager;
import language.ui.LanguageVO;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.synerix.android.downloads.db.MediaInfoDatabase2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.liulishuo.okdownload.StatusUtil;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.batch.BatchDownloadActivity;
import selnevia.instagram.video.downloader.photo.data.BatchBean;
import selnevia.instagram.video.downloader.photo.data.InsTrendingModel;
import selnevia.instagram.video.downloader.photo.data.MenuAdBean;
import selnevia.instagram.video.downloader.photo.detail.PostGalleryDetailActivity;
import selnevia.instagram.video.downloader.photo.view.activity.CustomPlayerActivity;
import selnevia.instagram.video.downloader.photo.view.activity.HighlightDetailActivity;
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity;
import selnevia.instagram.video.downloader.photo.view.dialog.ContinuePayActivity;
import selnevia.instagram.video.downloader.photo.view.view.HomeTaskView;
import lanrovan.model.InsPostEdge;
import lanrovan.model.InsPostUrls;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ClickHandler implements View.OnClickListener{
    /**
     * Chooses the onClick branch. Each constructor writes a fixed value from 0 to 15, and because
     * the field is final, a handler always runs the branch its constructor picked.
     */
    public final int kind;
    /**
     * First constructor argument, kept as Object and cast back to that constructor's parameter
     * type in the matching case.
     */
    public final Object target;
    /**
     * Second constructor argument, cast back the same way; for kinds 1, 4 and 9 it is the row's
     * item view, whose context starts the next screen.
     */
    public final Object arg;
    /**
     * Every case ends in a return or, in case 6, a throw, so control never falls into the next
     * case. The clicked view itself is used only by kinds 2, 3 and 4 and the default branch; the
     * other kinds take their context from target or arg.
     */
    @Override public void onClick(View click) { switch(kind){
            case 0: {
                ActivityBatchDownloadBinding binding = (ActivityBatchDownloadBinding) target;
                final BatchDownloadActivity activity = (BatchDownloadActivity) arg;

                // GONE, so the error page stops taking up layout space. The content is refreshed after
                // it is hidden.
                binding.errorPage.getRoot().setVisibility(View.GONE);
                activity.refreshContent();
                return;
            }
            case 1: {
                // Batch list row. A click toggles selection, opens the gallery keyed by caption
                // for an item with no task yet, or opens the finished download in the player or
                // the gallery.
                BatchViewHolder holder = (BatchViewHolder) target;
                android.view.View itemView = (View) arg;

                int zero=BatchViewHolder.ZERO;
                BatchBean data;

                // While the check box shows, the row is in selection mode and a
                // click only toggles the box.
                if (holder.getCheckBox().getVisibility() == View.VISIBLE) {
                    holder.getCheckBox().setPressed(true);
                    // setPressed gives the box its pressed look, and performClick runs the box's
                    // own listener, so toggling follows the same path as tapping the box directly.
                    holder.getCheckBox().performClick();
                } else {
                    BatchBean batchBean = holder.getCurrentBean();
                    // An item without a download task is identified by its timeline caption, which
                    // goes to the gallery where later branches pass the source url; the node's
                    // thumbnail is sent only for collected items, otherwise null.
                    if (batchBean != null && batchBean.getTaskVO() == null) {
                        String caption = batchBean.getTimelineDataNode().getCaption();
                        boolean empty;
                        if (caption == null || caption.length() == 0) {
                            empty = true;
                        } else {
                            empty = false;
                        }

                        // A null or empty caption skips this branch and falls to the task check
                        // below, which does nothing when the task is null, so such a row ignores
                        // the click.
                        if (!empty) {
                            holder.logPlay(caption);
                            String thumbnail = null;
                            if (batchBean.isCollect()) {
                                thumbnail = batchBean.getTimelineDataNode().getThumbnailUrl();
                            }
                            PostGalleryDetailActivity.Companion companion = PostGalleryDetailActivity.Companion;
                            companion.start(itemView.getContext(), caption, true, holder.getModule(), thumbnail);
                            return;
                        }
                    }

                    // The bean is read again; when it has a task, the download status and the
                    // files decide between the player and the gallery.
                    batchBean = holder.getCurrentBean();
                    if (batchBean != null) {
                        DownloadTask2 vo = batchBean.getTaskVO();
                        if (vo != null) {
                            data = holder.getCurrentBean();
                            InsPostEdge postEdge;
                            // The caption for logging tolerates a missing bean or timeline node
                            // and is null then.
                            String caption = (data == null || (postEdge = data.getTimelineDataNode()) == null) ? null : postEdge.getCaption();
                            holder.logPlay(caption);
                            AccountHelper accountHelper = AccountHelper.INSTANCE;
                            Context context = itemView.getContext();
                            boolean playable = true;
                            // Only a COMPLETED task has its local files checked; any other status
                            // goes to the else branch, which parks the task in ExtraStore and
                            // opens the gallery.
                            if (downloads.DownloadTaskHelper.INSTANCE.getStatus(context, vo) == StatusUtil.Status.COMPLETED) {
                                Context context2 = itemView.getContext();

                                Iterable collection = vo.items;
                                // One localUri per media item, in item order;
                                // collectionSizeOrDefault sizes the list from the collection, or
                                // 10 when the iterable has no known size.
                                ArrayList filePaths = new ArrayList(CollectionsKt.collectionSizeOrDefault(collection, 10));

                                for (Object item : ((Iterable) collection)) {
                                    filePaths.add(((MediaItem) item).localUri);
                                }

                                // When checkAll rejects the paths, nothing is opened and control
                                // reaches the final return of the case.
                                if (PermissionUtils.checkAll(context2, (List<String>) filePaths)) {
                                    boolean singleVideo;
                                    List<MediaItem> items = vo.items;
                                    // Only a task with exactly one item can go straight to the
                                    // player; a null, empty or multi-item list goes to the
                                    // gallery.
                                    if (items != null && items.size() == 1) {
                                        singleVideo = true;
                                    } else {
                                        singleVideo = false;
                                    }

                                    if (singleVideo) {
                                        MediaItem first = CollectionsKt.getOrNull(vo.items, 0);
                                        Boolean isMp4 = null;
                                        if (first != null) {
                                            String url = first.url;
                                            if (url != null) {
                                                String path = Uri.parse(url).getPath();

                                                if (path != null) {
                                                    isMp4 = StringsKt.endsWith(path, ".mp4", false);
                                                }
                                            }
                                        }

                                        // areEqual with true turns a null result (no item, url or
                                        // path) into false, so only a proven .mp4 path stays
                                        // playable.
                                        singleVideo = Intrinsics.areEqual(isMp4, true);
                                    } else {
                                        singleVideo = false;
                                    }

                                    if (!singleVideo) {
                                        playable = false;
                                    }

                                    // The player gets the post's source url, its caption and
                                    // username with null replaced by an empty string, and the
                                    // local file of the single item.
                                    if (playable) {
                                        MediaItem item = CollectionsKt.getOrNull(vo.items, 0);
                                        if (item != null) {
                                            Context playerContext = holder.itemView.getContext();
                                            MediaInfo info = vo.mediaInfo;
                                            String title = info.caption;
                                            String author = info.username;
                                            CustomPlayerActivity.start(
                                                    playerContext,
                                                    info.sourceUrl,
                                                    title == null ? "" : title,
                                                    item.localUri,
                                                    author == null ? "" : author);
                                        }
                                    } else {
                                        ExtraStore store = ExtraStore.INSTANCE;
                                        // The task is stored under its source url, the same value
                                        // then passed to the gallery as its key.
                                        ExtraStore.INSTANCE.put(vo.mediaInfo.sourceUrl, vo);

                                        PostGalleryDetailActivity.Companion.start(
                                                holder.itemView.getContext(),
                                                vo.mediaInfo.sourceUrl, true, holder.getModule(), null);
                                        return;
                                    }

                                    return;
                                }
                            } else {
                                ExtraStore store = ExtraStore.INSTANCE;
                                ExtraStore.INSTANCE.put(vo.mediaInfo.sourceUrl, vo);

                                PostGalleryDetailActivity.Companion.start(
                                        itemView.getContext(),
                                        vo.mediaInfo.sourceUrl, true, holder.getModule(), null);
                                return;
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                TaskPreviewAdapter adapter = (TaskPreviewAdapter) target;
                android.view.View clickedView = click;
                MediaItem mediaItem = (MediaItem) arg;

                // The status is read for the adapter's whole task, not just the clicked item.
                StatusUtil.Status status = DownloadStatusHelper.TaskManagerInstance.getStatus(adapter.getTaskVO());
                // A completed task whose files all pass the check plays the local file of the
                // clicked item. Every other state streams the item's remote url with an empty
                // title and author, and the adapter's isVideo flag is passed on.
                if(status == StatusUtil.Status.COMPLETED) {
                    Object list;
                    Context viewContext = clickedView.getContext();
                    Iterable taskItems = adapter.getTaskVO().items;
                    // Paths are gathered from every item in the task, not only the clicked one.
                    list = new ArrayList(CollectionsKt.collectionSizeOrDefault(taskItems, 10));
                    for (Object item : (Iterable) taskItems) {
                        ((ArrayList) list).add(((MediaItem) item).localUri);
                    }

                    // Because checkAll gets all paths, one failing path sends even a present item
                    // to the remote stream below.
                    if (PermissionUtils.checkAll(viewContext, (List<String>) list)) {
                        Context context = clickedView.getContext();

                        MediaInfo vo = adapter.getTaskVO().mediaInfo;
                        String url = vo.sourceUrl;
                        String title = vo.caption == null ? "" : vo.caption;
                        String path = mediaItem.localUri;
                        String author = vo.username == null ? "" : vo.username;
                        CustomPlayerActivity.start(
                                context,
                                url,
                                title,
                                path,
                                author);
                        return;
                    }
                }

                Context context = clickedView.getContext();
                // This call takes seven arguments, two more than the local-file call: the type
                // string video and the adapter's isVideo flag.
                CustomPlayerActivity.start(
                        context,
                        "", "",
                        mediaItem.url, "", "video", adapter.isVideo());
                return;
            }
            case 3: {
                TaskPreviewAdapter.PreviewViewHolder holder = (TaskPreviewAdapter.PreviewViewHolder) target;
                TaskPreviewAdapter adapter = (TaskPreviewAdapter) arg;

                // A visible play icon marks playable media. For a completed task whose files pass
                // the check, the click is handed to the icon by running its listener.
                if (holder.getPlayIcon().getVisibility() == View.VISIBLE) {
                    StatusUtil.Status status = DownloadStatusHelper.TaskManagerInstance.getStatus(adapter.getTaskVO());
                    if (status == StatusUtil.Status.COMPLETED) {
                        Context context = click.getContext();

                        Iterable taskItems = adapter.getTaskVO().items;
                        Object list = new ArrayList(CollectionsKt.collectionSizeOrDefault(taskItems, 10));
                        for (Object item : (Iterable) taskItems) {
                            ((Collection) list).add(((MediaItem) item).localUri);
                        }
                        if (PermissionUtils.checkAll(context, (List<String>) list)) {
                            holder.getPlayIcon().performClick();
                            return;
                        }
                    }
                }

                // Every other click, including a hidden icon or a failed check, goes to the
                // adapter's listener with the same view; a null listener makes the click do
                // nothing.
                View.OnClickListener listener = adapter.getClickListener();
                if (listener != null)  {
                    listener.onClick(click);
                }
                return;
            }
            case 4: {
                MediaItemViewHolder holder = (MediaItemViewHolder) target;
                android.view.View itemView = (View) arg;

                int flagNone=MediaItemViewHolder.FLAG_NONE;

                // The order of checks is selection mode, then a visible retry icon, then completed
                // status. A row matching none of these, or with no current item, ignores the
                // click.
                DownloadTask2 currentItem = holder.currentItem;
                if (currentItem != null) {
                    if(currentItem.isSelectionMode) {
                        holder.checkBox.performClick();
                    } else if(holder.retryIcon.getVisibility() == View.VISIBLE) {
                        holder.retryIcon.performClick();
                    } else if(DownloadStatusHelper.TaskManagerInstance.getStatus(holder.currentItem) == StatusUtil.Status.COMPLETED) {
                        String mediaType = null;
                        if(holder.currentItem != null) {
                            MediaInfo info = holder.currentItem.mediaInfo;
                            if(info != null) {
                                mediaType = info.type;
                            }
                        }

                        // Audio tasks play the first item's audioUri; areEqual sends a null type
                        // to the non-audio branch.
                        if(Intrinsics.areEqual(mediaType, "audio")) {
                            Context context = itemView.getContext();
                            MediaItem first = null;
                            if (holder.currentItem != null) {
                                List<MediaItem> items = holder.currentItem.items;
                                if(items != null) {
                                    first = CollectionsKt.getOrNull(items, 0);
                                }
                            }

                            // Access is checked only for the first item's audioUri, and null is
                            // passed when there is no first item.
                            if(PermissionUtils.canAccess(context, first != null ? first.audioUri : null)) {
                                Context context2 = click.getContext();
                                String urls = "";
                                if(holder.currentItem != null) {
                                    MediaInfo info = holder.currentItem.mediaInfo;
                                    if(info != null) {
                                        String url = info.sourceUrl;
                                        if(url != null) {
                                            urls = url;
                                        }
                                    }
                                }

                                String title = "";
                                if(holder.currentItem != null) {
                                    MediaInfo info2 = holder.currentItem.mediaInfo;
                                    if(info2 != null) {
                                        String stitle = info2.caption;
                                        if(stitle != null) {
                                            title = stitle;
                                        }
                                    }
                                }

                                String filePath = null;
                                if(holder.currentItem != null) {
                                    List<MediaItem> items = holder.currentItem.items;
                                    if(items != null) {
                                        MediaItem item = CollectionsKt.getOrNull(items, 0);
                                        if(item != null) {
                                            filePath = item.audioUri;
                                        }
                                    }
                                }

                                String author = "";
                                if(holder.currentItem != null) {
                                    MediaInfo info3 = holder.currentItem.mediaInfo;
                                    if(info3 != null) {
                                        String owner = info3.username;
                                        if(owner != null) {
                                            author = owner;
                                        }
                                    }
                                }

                                // Six arguments: source url, caption, audio file, username and the
                                // type string audio; missing strings become empty text, while a
                                // missing file stays null.
                                CustomPlayerActivity.start(
                                        context2,
                                        urls, title,
                                        filePath,
                                        author,
                                        "audio");
                            } else if(holder.currentItem != null) {
                                Context context2 = itemView.getContext();
                                holder.updateDownloadActions(context2, holder.currentItem);
                            }
                        } else {
                            Context context = itemView.getContext();
                            // filePaths stays null when there is no task or item list, and
                            // checkAll receives that null as is.
                            ArrayList filePaths = null;
                            if(holder.currentItem != null) {
                                List<MediaItem> items = holder.currentItem.items;
                                if(items != null) {
                                    filePaths = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                                    for (Object item : items) {
                                        filePaths.add(((MediaItem) item).localUri);
                                    }
                                }
                            }

                            if(PermissionUtils.checkAll(context, filePaths)) {
                                Context eventContext = click.getContext();
                                // The play event carries from set to history and is recorded, both
                                // through Firebase Analytics and AppLogger, only when the clicked
                                // view has a context.
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "history");
                                if (eventContext != null) {
                                    FirebaseAnalytics.getInstance(eventContext).a.zzy("action_video_play", bundle);
                                    AppLogger.INSTANCE.log(new AnalyticsEvent("action_video_play", bundle));
                                }
                                Context context2 = click.getContext();

                                // Same single-.mp4 test as kind 1: one item whose URL path ends in
                                // .mp4 plays its local file directly, and anything else opens the
                                // gallery.
                                boolean playable = false;
                                if(holder.currentItem != null) {
                                    List<MediaItem> items = holder.currentItem.items;
                                    if(items != null && items.size() == 1) {
                                        playable = true;
                                    }
                                }
                                if(playable) {
                                    MediaItem first = CollectionsKt.getOrNull(holder.currentItem.items, 0);
                                    Boolean video = null;
                                    if(first != null) {
                                        String url = first.url;
                                        if(url != null) {
                                            String path = Uri.parse(url).getPath();
                                            if(path != null) {
                                                video = StringsKt.endsWith(path, ".mp4", false);
                                            }
                                        }
                                    }

                                    playable = Intrinsics.areEqual(video, true);
                                }

                                if(playable) {
                                    if(holder.currentItem != null) {
                                        List<MediaItem> items2 = holder.currentItem.items;
                                        if(items2 != null) {
                                            MediaItem single = CollectionsKt.getOrNull(items2, 0);
                                            if(single != null) {
                                                String url = "";
                                                String title = "";
                                                String author = "";

                                                if(holder.currentItem != null) {
                                                    MediaInfo info4 = holder.currentItem.mediaInfo;
                                                    if(info4 != null) {
                                                        String purl = info4.sourceUrl;
                                                        if(purl != null) {
                                                            url = purl;
                                                        }
                                                        String ptitle = info4.caption;
                                                        if(ptitle != null) {
                                                            title = ptitle;
                                                        }
                                                        String owner = info4.username;
                                                        if(owner != null) {
                                                            author = owner;
                                                        }
                                                    }
                                                }

                                                String filePath = single.localUri;
                                                CustomPlayerActivity.start(
                                                        context2,
                                                        url,
                                                        title,
                                                        filePath,
                                                        author);
                                            }
                                        }
                                    }
                                } else if(holder.currentItem != null) {
                                    // Unlike kind 1, the gallery gets false and the fixed module
                                    // name link_download instead of the holder's module.
                                    ExtraStore store = ExtraStore.INSTANCE;
                                    ExtraStore.INSTANCE.put(holder.currentItem.mediaInfo.sourceUrl, holder.currentItem);

                                    PostGalleryDetailActivity.Companion.start(
                                            holder.itemView.getContext(),
                                            holder.currentItem.mediaInfo.sourceUrl, false, "link_download", null);
                                    return;
                                }
                            } else {
                                // A failed file check refreshes the row's download actions for the
                                // task, then runs the retry icon's listener.
                                if(holder.currentItem != null) {
                                    Context context2 = itemView.getContext();
                                    holder.updateDownloadActions(context2, holder.currentItem);
                                }
                                holder.retryIcon.performClick();
                            }
                        }
                    }
                }
                return;
            }
            case 5: {
                LanguageVO languageVO = (LanguageVO) target;
                LanguageAdapter adapter = (LanguageAdapter) arg;

                // Clicking the language that is already selected does nothing. Otherwise the
                // adapter stores the text, and every row's flag is recomputed by text equality, so
                // rows with equal text all end up selected.
                if(!languageVO.isSelected()) {
                    String text = languageVO.getText();
                    adapter.setSelectedLanguage(text);
                    // A null or empty text is still stored as the selection but leaves the row
                    // flags and the list untouched.
                    if (text != null && text.length() != 0) {
                        String selectedText = text;
                        for(Object item : adapter.getItems()) {
                            String itemText = ((LanguageVO) item).getText();
                            ((LanguageVO) item).setSelected(Intrinsics.areEqual(itemText, selectedText));
                        }

                        // notifyDataSetChanged redraws all rows, since any of them may have lost
                        // its selected flag.
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            case 6: {
                LanguageDialog dialog = (LanguageDialog) target;
                Context context = (Context) arg;

                // The dialog is dismissed first, so an empty selection just closes it without
                // saving.
                dialog.dismiss();

                String selected = dialog.getAdapter().getSelectedLanguage();
                if (selected == null || selected.length() == 0) {
                    return;
                } else {
                    String vlang = dialog.getAdapter().getSelectedLanguage();
                    SharedPreferences prefs = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // commit writes to disk before returning, so the value is saved before the
                    // process is killed a few lines below.
                    editor.putString("locale_language", vlang).commit();

                    LanguageManager mgr = LanguageManager.INSTANCE;
                    // MainActivity is requested before the process is killed and System.exit halts
                    // the VM.
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(268468224);
                    context.startActivity(intent);
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                    // System.exit does not return; the throw gives this case an end under the
                    // language's flow rules, so control can never reach case 7.
                    throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                }
            }
            case 7: {
                ItemAdapter.ItemViewHolder holder = (ItemAdapter.ItemViewHolder) target;
                ItemAdapter adapter = (ItemAdapter) arg;
                int defaultValue = ItemAdapter.ItemViewHolder.DEFAULT_VALUE;

                // A row with no bound item ignores the click; otherwise the item goes to the
                // adapter's onItemAction function.
                ItemModel item = holder.item;
                if(item != null) {
                    adapter.onItemAction.invoke(item);
                }
                return;
            }
            case 8: {
                TrendingAdapter adapter = (TrendingAdapter) target;
                InsTrendingModel item = (InsTrendingModel) arg;

                // The tapped trending model is handed to the adapter's callback, which decides
                // what the click does.
                adapter.getCallback().onTrendingItemClick(item);
                return;
            }
            case 9: {
                HighlightViewHolder holder = (HighlightViewHolder) target;
                View itemView = (View) arg;
                int pageFlag = HighlightViewHolder.pageFlag;
                Context context2;
                String eventName;
                InsPostUrls highlight;
                Context context;
                String highlightTitle = null;
                String highlightId = null;

                // Nothing happens unless the holder has a highlight whose id is not null.
                highlight = holder.getHighlight();
                if(highlight != null) {
                    highlightId = highlight.getId();
                    if (highlightId != null) {
                        context = itemView.getContext();
                        if (context != null) {
                            // The play event needs a context from the item view, but the detail
                            // screen is started either way.
                            eventName = "storyDown_file_play";
                            FirebaseAnalytics.getInstance(context).a.zzy(eventName, null);
                            AppLogger.INSTANCE.log(new AnalyticsEvent(eventName, null));

                        }
                        context2 = itemView.getContext();

                        // The highlight is read again for its title, which may be null and is then
                        // put as a null extra.
                        highlight = holder.getHighlight();
                        if (highlight != null) {
                            highlightTitle = highlight.getTitle();
                        }
                        // HighlightDetailActivity receives the id and title under the keys
                        // highlight_id and highlight_title.
                        Intent intent = new Intent(context2, HighlightDetailActivity.class);
                        intent.putExtra("highlight_id", highlightId);
                        intent.putExtra("highlight_title", highlightTitle);
                        context2.startActivity(intent);
                    }
                }
                return;
            }
            case 10: {
                ContinuePayActivity activity = (ContinuePayActivity) target;
                SkuDetails skuDetail = (SkuDetails) arg;
                int defaultFlags = ContinuePayActivity.defaultFlags;

                // The continue event is recorded before PurchaseAgent starts the purchase for the
                // given SkuDetails with this activity.
                FirebaseAnalytics.getInstance(activity).a.zzy("vip_subscribe_failed_continue", null);
                AppLogger.INSTANCE.log(new AnalyticsEvent("vip_subscribe_failed_continue", null));
                purchaseagent.PurchaseAgent.INSTANCE.purchase(activity, skuDetail);
                return;
            }
            case 11: {
                Dialog dialog = (DeleteDialog) target;
                DeleteCallback callback = (DeleteCallback) arg;
                int initialValue = DeleteDialog.initialValue;

                // The dialog closes before the callback runs; with a null callback the click only
                // closes it.
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
                return;
            }
            case 12: {
                FileOperationDialog dialog = (FileOperationDialog) target;
                MenuAdBean ad = (MenuAdBean) arg;
                int noFlag = FileOperationDialog.NO_FLAG;

                // The ad url is opened with the binding root's context, while the event uses the
                // dialog's context and is skipped when that is null.
                AppUtilsKt.openUrlInStore(dialog.getBinding().getRoot().getContext(), ad.getUrl());
                Context context = dialog.getContext();
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).a.zzy("traffic_setting_click", null);
                    AppLogger.INSTANCE.log(new AnalyticsEvent("traffic_setting_click", null));
                }
                return;
            }
            case 13: {
                Function0 downloadListener = (Function0) target;
                Dialog dialog = (LinkDetectedDialog) arg;
                int defaultFlag = LinkDetectedDialog.DEFAULT_FLAG;

                // The download listener runs before the dialog is dismissed.
                downloadListener.invoke();
                dialog.dismiss();
                return;
            }
            case 14: {
                RecyclerView.ViewHolder holder = (DrawerCtaAdapter.CtaViewHolder) target;
                DrawerCtaAdapter adapter = (DrawerCtaAdapter) arg;

                // getBindingAdapterPosition is negative when the holder isn't bound, so the range
                // check drops clicks on rows being removed or rebound. The listener gets the
                // item's enum ordinal, not the adapter position.
                if (holder.getBindingAdapterPosition() >= 0 && holder.getBindingAdapterPosition() < adapter.getItems().size()) {
                    app.drawer.ItemClickListener itemClickListener = adapter.getListener();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(adapter.getItems().get(holder.getBindingAdapterPosition()).ordinal());
                    }
                }
                return;
            }
            default: {
                DownloadTask2 taskVO = (DownloadTask2) target;
                HomeTaskView homeView = (HomeTaskView) arg;
                int initialState = HomeTaskView.initialState;

                AppConfig appConfig = AppConfig.Companion.getInstance();
                // Only an explicit false for network availability shows the toast; a null or true
                // value goes on to the download.
                if (Intrinsics.areEqual(appConfig.getNetworkAvailable().getValue(), false)) {
                    Context context = click.getContext();
                    // The toast is skipped for a null context or an activity that is finishing.
                    if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
                        Toast toast = Toast.makeText(context, R.string.please_check_your_network, Toast.LENGTH_SHORT);

                        app.download.ToastUtils.showSafely(toast);
                    }
                } else {
                    Collection items = taskVO.items;
                    boolean ne = true;
                    if (items == null || items.isEmpty()) {
                        ne = false;
                    }

                    // Reload the task's media items from the database when none are loaded
                    if (!ne) {
                        // A new list replaces the null or empty one and is filled with the
                        // database rows whose source url matches the task's.
                        List list = taskVO.items = new ArrayList();

                        MediaInfoDatabase2.Companion databaseCompanion = MediaInfoDatabase2.Companion;
                        Context context2 = click.getContext();

                        list.addAll(databaseCompanion.getInstance(context2).linkInfoDao().findBySourceUrl(taskVO.mediaInfo.sourceUrl));
                    }

                    // The view shows the running state before the download is queued.
                    homeView.bindRunningState(taskVO);

                    DownloadEnqueuer enqueuer = DownloadEnqueuer.INSTANCE;

                    SettingsStore store = SettingsStore.INSTANCE;
                    // A null username is passed to the enqueuer as an empty string.
                    DownloadEnqueuer.INSTANCE.enqueueDownload(taskVO, taskVO.mediaInfo.username == null ? "" : taskVO.mediaInfo.username);
                }
                return;
            }
        }
    }

    /**
     * Kind 11: a delete dialog and the callback run after it closes.
     */
    public ClickHandler(DeleteDialog dialog, DeleteCallback callback) {
        this.kind=11; this.target=dialog; this.arg=callback;
    }

    public ClickHandler(FileOperationDialog dialog, MenuAdBean bean) {
        this.kind=12; this.target=dialog; this.arg=bean;
    }

    /**
     * Kind 6: the language dialog and the context used to save the choice and restart.
     */
    public ClickHandler(LanguageDialog dialog, Context context) {
        this.kind=6; this.target=dialog; this.arg=context;
    }

    /**
     * Kind 5: one language row and the adapter whose selection it updates.
     */
    public ClickHandler(LanguageVO languageVO, LanguageAdapter adapter) {
        this.kind=5;this.target=languageVO;this.arg=adapter;
    }

    public ClickHandler(DrawerCtaAdapter.CtaViewHolder ctaViewHolder, DrawerCtaAdapter drawerCtaAdapter) {this.kind=14; this.target=ctaViewHolder; this.arg=drawerCtaAdapter;}

    public ClickHandler(ContinuePayActivity activity, SkuDetails skuDetails) {this.kind=10;this.target=activity; this.arg=skuDetails;}

    /**
     * Kind 15 has no case in onClick, so this task and view pair runs the default branch.
     */
    public ClickHandler(DownloadTask2 taskVO, HomeTaskView homeView) {this.kind=15; this.target=taskVO; this.arg=homeView;}
    public ClickHandler(ActivityBatchDownloadBinding binding, BatchDownloadActivity activity) {this.kind=0;this.target=binding; this.arg=activity;}

    /**
     * Kind 13: the function run on confirm, and the dialog it closes.
     */
    public ClickHandler(Function0 downloadListener, LinkDetectedDialog dialog) {
        this.kind=13;
        this.target=downloadListener; this.arg=dialog;
    }

    /**
     * Kind 1: a batch row and its item view.
     */
    public ClickHandler(BatchViewHolder holder, View itemView) {this.kind=1;this.target=holder;this.arg=itemView;}

    /**
     * Kind 3 takes the holder first; kind 2 below takes the adapter first and the clicked media
     * item.
     */
    public ClickHandler(TaskPreviewAdapter.PreviewViewHolder holder, TaskPreviewAdapter adapter) {
        this.kind=3; this.target=holder;this.arg=adapter;
    }

    public ClickHandler(TaskPreviewAdapter adapter, MediaItem item) {
        this.kind=2; this.target=adapter;this.arg=item;
    }

    /**
     * Kind 4: a download history row and its item view.
     */
    public ClickHandler(MediaItemViewHolder holder, View itemView) {this.kind=4; this.target=holder; this.arg=itemView;}

    public ClickHandler(ItemAdapter.ItemViewHolder holder, ItemAdapter adapter) {this.kind=7;this.target=holder; this.arg=adapter;}

    public ClickHandler(TrendingAdapter adapter, InsTrendingModel data) {this.kind=8; this.target=adapter; this.arg=data;}

    /**
     * Kind 9: a highlight row and its item view.
     */
    public ClickHandler(HighlightViewHolder holder, View itemView) {this.kind=9;this.target=holder; this.arg=itemView;}
}

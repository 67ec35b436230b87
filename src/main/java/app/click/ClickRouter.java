/*
 * Routes clicks from many screens, dialogs, views and list holders through one
 * View.OnClickListener. Each constructor stores the object the click concerns together with an
 * integer kind, and onClick switches on that kind, casts the target back to its type and runs that
 * screen's action. Most actions finish an activity or dismiss a dialog. The longer ones open a tag
 * page, play a downloaded or remote video, start a story download limited by a reward counter,
 * post feedback as a form, and record visited user names. Shared state comes from singletons
 * (settings, media cache, download repository, reward counter, visit helper) and the "common_sp"
 * shared preferences file.
 */
package app.click;

import app.browser2.BrowserGuideDialog;
import app.browser2.DeleteDialog;
import app.browser2.DetectDialog;
import app.browser2.FileLocationDialog;
import app.browser2.LinkDetectedDialog;
import app.browser2.LoginNoticeDialog;
import app.browser2.NeedVpnDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import settings.SettingsStore;

import app.download.ToastUtils;
import com.synerix.android.downloader.privacy.ui.dataofficer.DataOfficerActivity;
import com.synerix.android.downloader.privacy.ui.dataport.DataPortabilityActivity;
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity;
import com.synerix.android.player.PlayerActivity;
import com.synerix.android.player.view.ChangePlaySpeedView;
import com.synerix.android.player.view.PlayExtControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.liulishuo.okdownload.StatusUtil;

import app.nps.NpsDialog;

import app.instagram.MediaCache;

import ad.parsett.InsParseManager;

import kotlin.collections.CollectionsKt;

import selnevia.instagram.video.downloader.photo.R;
import selnevia.instagram.video.downloader.photo.detail.StoryPreviewActivity;
import selnevia.instagram.video.downloader.photo.developer.DeveloperActivity;
import selnevia.instagram.video.downloader.photo.ui.guide.GuidePatchActivity;
import selnevia.instagram.video.downloader.photo.ui.login.LoginActivity;
import selnevia.instagram.video.downloader.photo.view.WebContainerDecor;
import selnevia.instagram.video.downloader.photo.view.activity.CustomPlayerActivity;
import selnevia.instagram.video.downloader.photo.view.activity.FeedbackActivity;
import selnevia.instagram.video.downloader.photo.view.activity.TagDetailActivity;
import selnevia.instagram.video.downloader.photo.view.banner.Banner;
import selnevia.instagram.video.downloader.photo.view.dialog.ContinuePayActivity;

import visit.VisitHelper;
import visit.VisitState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.reward.RewardCounter;
import app.reward.RewardDialog;

import analytics.AnalyticsEvent;

import logging.AppLogger;

import app.util.CapacityUtils;

import app.download.DownloadRepository;
import app.download.DownloadStatusHelper;


import task.DownloadTask2;

import android.app.Dialog;

import media.MediaInfo;
import media.MediaItem;

import app.binding.AbstractPreviewBinding;
import app.binding.InputDialogBindingBase;

import app.preview.AlbumPreviewAdapter;

import app.storage2.PermissionUtils;

import app.download.list.AccountHelper;

import app.ui.FeedbackCallback;

import app.gallery.BrowserAdapter;
import adapter.UserViewHolder;

import lanrovan.model.InsPostDataNode;
import lanrovan.model.InsUserProfile;

import feedback.FeedbackSender;

/**
 * One listener class serves every source. The pairing of kind and target is fixed at construction,
 * so a new source needs a new constructor with an unused kind and a matching case in onClick.
 */
public final class ClickRouter implements View.OnClickListener {
    // Selects which click action runs for the target.
    public final int kind;
    /**
     * The object the selected action works on. Both fields are final and set together, so the cast
     * in each case of onClick matches the type its constructor accepted.
     */
    public final Object target;

    /**
     * Constructors below only record the kind number and the target. Kinds 0 through 29 are each
     * used once, and the numbers are not in declaration order.
     */
    public ClickRouter(FileLocationDialog dialog) {
        this.kind = 25;
        this.target = dialog;
    }

    public ClickRouter(BrowserGuideDialog dialog) {
        this.kind = 26;
        this.target = dialog;
    }

    public ClickRouter(LinkDetectedDialog dialog) {
        this.kind = 27;
        this.target = dialog;
    }

    public ClickRouter(DeleteDialog dialog) {
        this.kind = 23;
        this.target = dialog;
    }

    public ClickRouter(DetectDialog dialog) {
        this.kind = 24;
        this.target = dialog;
    }

    public ClickRouter(LoginNoticeDialog dialog) {
        this.kind = 28;
        this.target = dialog;
    }

    public ClickRouter(NeedVpnDialog dialog) {
        this.kind = 29;
        this.target = dialog;
    }

    /**
     * Although any View is accepted here, case 20 casts the target to Banner before reading its
     * context.
     */
    public ClickRouter(View view) {
        this.kind = 20;
        this.target = view;
    }

    public ClickRouter(DataOfficerActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ClickRouter(DataPortabilityActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public ClickRouter(WebViewActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    public ClickRouter(PlayerActivity activity) {
        this.kind = 4;
        this.target = activity;
    }

    public ClickRouter(ChangePlaySpeedView view) {
        this.kind = 5;
        this.target = view;
    }

    public ClickRouter(PlayExtControlView view) {
        this.kind = 6;
        this.target = view;
    }

    public ClickRouter(NpsDialog dialog) {
        this.kind = 3;
        this.target = dialog;
    }

    public ClickRouter(StoryPreviewActivity activity) {
        this.kind = 11;
        this.target = activity;
    }

    public ClickRouter(DeveloperActivity activity) {
        this.kind = 13;
        this.target = activity;
    }

    public ClickRouter(GuidePatchActivity.GuidePagerAdapter adapter) {
        this.kind = 15;
        this.target = adapter;
    }

    public ClickRouter(GuidePatchActivity activity) {
        this.kind = 14;
        this.target = activity;
    }

    public ClickRouter(LoginActivity activity) {
        this.kind = 16;
        this.target = activity;
    }

    public ClickRouter(WebContainerDecor decor) {
        this.kind = 17;
        this.target = decor;
    }

    public ClickRouter(FeedbackActivity activity) {
        this.kind = 18;
        this.target = activity;
    }

    public ClickRouter(ContinuePayActivity activity) {
        this.kind = 22;
        this.target = activity;
    }

    /**
     * The tag is stored without a leading '#'; case 8 adds it when building the extra.
     */
    public ClickRouter(String tagName) {
        this.kind = 8;
        this.target = tagName;
    }

    /**
     * Any Dialog passed here is only dismissed on click. It takes kind 7, unlike the specific
     * dialog types, which have their own kinds.
     */
    public ClickRouter(Dialog dialog) {
        this.kind = 7;
        this.target = dialog;
    }

    public ClickRouter(AbstractPreviewBinding binding) {
        this.kind = 12;
        this.target = binding;
    }

    public ClickRouter(AlbumPreviewAdapter.AlbumViewHolder viewHolder) {
        this.kind = 10;
        this.target = viewHolder;
    }

    public ClickRouter(AlbumPreviewAdapter adapter) {
        this.kind = 9;
        this.target = adapter;
    }

    public ClickRouter(BrowserAdapter.BrowserViewHolder viewHolder) {
        this.kind = 19;
        this.target = viewHolder;
    }

    public ClickRouter(UserViewHolder viewHolder) {
        this.kind = 21;
        this.target = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // These locals are shared scratch values reused by several cases. str starts empty as the
        // fallback user name, i starts at 1 as a "tag is cached" flag, and str2 starts as "search"
        // for both the tag source and the holder type test in case 21.
        Object obj = null;
        String str = "";
        int i = 1;
        String str2 = "search";
        // Each case casts target to the type its constructor stored and returns. The switch has no
        // fall-through between cases.
        switch (this.kind) {
            case 0: {
                // Kinds 0, 1, 2 and 22 just finish the stored activity.
                DataOfficerActivity dataOfficerActivity = (DataOfficerActivity) this.target;
                dataOfficerActivity.finish();
                return;
            }
            case 1: {
                DataPortabilityActivity dataPortabilityActivity = (DataPortabilityActivity) this.target;
                dataPortabilityActivity.finish();
                return;
            }
            case 2: {
                WebViewActivity webViewActivity = (WebViewActivity) this.target;
                webViewActivity.finish();
                return;
            }
            case 3: {
                NpsDialog npsDialog = (NpsDialog) this.target;
                npsDialog.dismiss();
                return;
            }
            case 4: {
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                // The player view is looked up twice and each lookup is null-checked. The speed
                // and extra-control views are cast and used without a null check, so they must
                // exist in the layout.
                PlayerView playerView = (PlayerView) playerActivity.getCachedView(R.id.playerView);
                if (playerView != null) {
                    playerView.hideController();
                }
                PlayerView playerView2 = (PlayerView) playerActivity.getCachedView(R.id.playerView);
                if (playerView2 != null) {
                    playerView2.setUseController(false);
                }
                ((ChangePlaySpeedView) playerActivity.getCachedView(R.id.changePlaySpeedView)).setVisibility(View.VISIBLE);
                ((PlayExtControlView) playerActivity.getCachedView(R.id.playExtControlView)).setVisibility(View.INVISIBLE);
                return;
            }
            case 5: {
                ChangePlaySpeedView changePlaySpeedView = (ChangePlaySpeedView) this.target;
                changePlaySpeedView.hide();
                return;
            }
            case 6: {
                PlayExtControlView playExtControlView = (PlayExtControlView) this.target;
                // Toggles the lock icon between VISIBLE and INVISIBLE.
                if (((ImageView) playExtControlView.findView(R.id.ivLockScreen)).getVisibility() != View.VISIBLE) {
                    ((ImageView) playExtControlView.findView(R.id.ivLockScreen)).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) playExtControlView.findView(R.id.ivLockScreen)).setVisibility(View.INVISIBLE);
                }
                Handler handler = playExtControlView.uiHandler;
                if (handler != null) {
                    // Each click drops the pending message 0 and sends it again after 4000 ms;
                    // with no handler no message is sent.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 4000L);
                }
                return;
            }
            case 7: {
                Dialog simpleDialog = (Dialog) this.target;
                simpleDialog.dismiss();
                return;
            }
            case 8: {
                String str3 = (String) this.target;
                // The tag counts as popular only if the cached tag list is non-null and contains
                // it. Otherwise i drops to 0 and the source stays "search".
                List<String> list = SettingsStore.INSTANCE.getCachedTags().getValue();
                if (!(list != null && list.contains(str3))) {
                    i = 0;
                }
                Context context = view.getContext();
                StringBuilder sb = new StringBuilder();
                sb.append('#');
                sb.append(str3);
                String sb2 = sb.toString();
                // Example: tag "cats" found in the cached list gives extras tag_name "#cats" and
                // tag_from "popular". A null list or a missing tag gives "search".
                if (i != 0) {
                    str2 = "popular";
                }
                Intent intent = new Intent(context, TagDetailActivity.class);
                intent.putExtra("tag_name", sb2);
                intent.putExtra("tag_from", str2);
                context.startActivity(intent);
                return;
            }
            case 9: {
                AlbumPreviewAdapter albumPreviewAdapter = (AlbumPreviewAdapter) this.target;
                // The adapter's own listener receives the original view. When none is set, the
                // click does nothing.
                View.OnClickListener onClickListener = albumPreviewAdapter.getClickListener();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    return;
                }
                return;
            }
            case 10: {
                AlbumPreviewAdapter.AlbumViewHolder albumViewHolder = (AlbumPreviewAdapter.AlbumViewHolder) this.target;
                // A holder with no bound item ignores the click.
                InsPostDataNode insPostDataNode = albumViewHolder.item;
                if (insPostDataNode != null) {
                    // The media cache maps a source URL to a post node. This linear scan picks the
                    // first entry whose node has the same item id, so its key gives the source URL
                    // of the clicked item.
                    Iterable iterable = MediaCache.INSTANCE.getMediaByUrl().entrySet();
                    Iterator it2 = iterable.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = it2.next();
                        if (Objects.equals(insPostDataNode.getItemId(), ((InsPostDataNode) ((Map.Entry) obj).getValue()).getItemId())) {
                            break;
                        }
                    }
                    // With no matching cache entry nothing plays. A matching entry with a null key
                    // also returns silently.
                    Map.Entry entry = (Map.Entry) obj;
                    if (entry != null) {
                        String str4 = (String) entry.getKey();
                        if (str4 == null) {
                            return;
                        }
                        AccountHelper accountHelper = AccountHelper.INSTANCE;
                        DownloadTask2 task = accountHelper.getTask(str4);
                        // The local file is preferred only when the download task for that source
                        // URL is COMPLETED and PermissionUtils.hasAll accepts the local URIs of
                        // every item in the task. Either check failing drops to the remote
                        // playback below.
                        if (task != null && DownloadStatusHelper.TaskManagerInstance.getStatus(task) == StatusUtil.Status.COMPLETED) {
                            Context context2 = view.getContext();
                            List<MediaItem> list2 = task.items;
                            ArrayList arrayList = new ArrayList(list2.size());
                            Iterator it3 = list2.iterator();
                            while (it3.hasNext()) {
                                arrayList.add(((MediaItem) it3.next()).localUri);
                            }
                            if (PermissionUtils.hasAll(context2, arrayList)) {
                                // Within the task, the item is matched by URL: the video URL for a
                                // video node, otherwise the display URL.
                                Iterator it4 = task.items.iterator();
                                while (true) {
                                    if (!it4.hasNext()) {
                                        obj = null;
                                        break;
                                    }
                                    obj = it4.next();
                                    if (Objects.equals(((MediaItem) obj).url, insPostDataNode.isVideo() ? insPostDataNode.getVideoUrl() : insPostDataNode.getDisplayUrl())) {
                                        break;
                                    }
                                }
                                MediaItem mediaItem = (MediaItem) obj;
                                // If no item URL matches, the method returns without playing
                                // anything and does not fall back to the remote URL. A null
                                // caption or username is passed as an empty string.
                                if (mediaItem != null) {
                                    Context context3 = view.getContext();
                                    MediaInfo mediaInfo = task.mediaInfo;
                                    String str5 = mediaInfo.sourceUrl;
                                    String str6 = mediaInfo.caption;
                                    if (str6 == null) {
                                        str6 = "";
                                    }
                                    String str7 = mediaItem.localUri;
                                    String str8 = mediaInfo.username;
                                    // The last two arguments keep their defaults
                                    CustomPlayerActivity.start(context3, str5, str6, str7, str8 != null ? str8 : "");
                                }
                                return;
                            }
                        }
                        // Fallback: plays the node's remote video URL with empty source, caption
                        // and username. For a non-video node that URL is whatever getVideoUrl
                        // returns.
                        Context context4 = view.getContext();
                        CustomPlayerActivity.start(context4, "", "", insPostDataNode.getVideoUrl(), "");
                    }
                    return;
                }
                return;
            }
            case 11: {
                StoryPreviewActivity storyPreviewActivity = (StoryPreviewActivity) this.target;
                // Premium users skip the limit; others with no remaining count get the reward
                // dialog and no download starts.
                if (!AccountHelper.isPremium() && RewardCounter.Provider.getInstance().getRemaining() <= 0) {
                    CapacityUtils.showDialog(new RewardDialog(storyPreviewActivity, "detail", "link_download", new StoryPreviewActivity.Refresher(storyPreviewActivity)));
                    return;
                }
                // The current pager position selects the story. A missing binding, pager or item
                // list ends the click silently, and getOrNull returns null for a position outside
                // the list rather than throwing.
                AbstractPreviewBinding abstractPreviewBinding = storyPreviewActivity.getBinding();
                ViewPager2 viewPager;
                Integer valueOf = (abstractPreviewBinding == null || (viewPager = abstractPreviewBinding.vpAlbumPreview) == null) ? null : Integer.valueOf(viewPager.getCurrentItem());
                if (valueOf != null) {
                    ArrayList<InsPostDataNode> arrayList2 = storyPreviewActivity.getStoryItems();
                    if (arrayList2 != null) {
                        InsPostDataNode item = CollectionsKt.getOrNull(arrayList2, valueOf.intValue());
                        if (item != null) {
                            // This is the same item-id scan of the media cache as in case 10. A
                            // missing match sets the source URL to null instead of stopping.
                            Iterable iterable2 = MediaCache.INSTANCE.getMediaByUrl().entrySet();
                            Iterator it5 = iterable2.iterator();
                            while (true) {
                                if (!it5.hasNext()) {
                                    obj = null;
                                    break;
                                }
                                obj = it5.next();
                                if (Objects.equals(item.getItemId(), ((InsPostDataNode) ((Map.Entry) obj).getValue()).getItemId())) {
                                    break;
                                }
                            }
                            Map.Entry entry2 = (Map.Entry) obj;
                            storyPreviewActivity.setSourceUrl(entry2 != null ? (String) entry2.getKey() : null);
                            AbstractPreviewBinding abstractPreviewBinding2 = storyPreviewActivity.getBinding();
                            // The progress bar and mask become visible and the download button is
                            // hidden before parsing starts, so the user cannot start the same
                            // download twice.
                            View view2 = abstractPreviewBinding2 != null ? abstractPreviewBinding2.progressBar : null;
                            if (view2 != null) {
                                view2.setVisibility(View.VISIBLE);
                            }
                            AbstractPreviewBinding abstractPreviewBinding3 = storyPreviewActivity.getBinding();
                            View view3 = abstractPreviewBinding3 != null ? abstractPreviewBinding3.vMask : null;
                            if (view3 != null) {
                                view3.setVisibility(View.VISIBLE);
                            }
                            storyPreviewActivity.showDownloadButton(false);
                            // The source URL is recorded in the shared downloading-links set; a
                            // null URL is stored as an empty string. The set is modified directly,
                            // with no copy.
                            java.util.Set<String> hashSet = DownloadRepository.INSTANCE.getDownloadingLinks();
                            String str9 = storyPreviewActivity.getSourceUrl();
                            hashSet.add(str9 != null ? str9 : "");
                            // 14 leaves the last three arguments at their defaults
                            InsParseManager.parse(storyPreviewActivity.getSourceUrl());
                            // One remaining download is consumed after parsing is started, and the
                            // remaining count text is then refreshed. Premium users are charged
                            // here as well, because the premium check only bypasses the gate
                            // above.
                            RewardCounter.Provider.getInstance().consume();
                            storyPreviewActivity.updateRemainText();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 12: {
                AbstractPreviewBinding abstractPreviewBinding4 = (AbstractPreviewBinding) this.target;
                // Toggles the profile overlay. Hiding it hides the top bar root and its icon and
                // always shows the indicator.
                if (abstractPreviewBinding4.clProfile.getVisibility() == View.VISIBLE) {
                    abstractPreviewBinding4.clProfile.setVisibility(View.GONE);
                    abstractPreviewBinding4.previewTopBar.getBinding().getRoot().setVisibility(View.GONE);
                    abstractPreviewBinding4.previewTopBar.getBinding().iconView.setVisibility(View.GONE);
                    abstractPreviewBinding4.llIndicator.setVisibility(View.VISIBLE);
                    return;
                }
                abstractPreviewBinding4.clProfile.setVisibility(View.VISIBLE);
                // When the overlay is shown, the top bar root reappears only while the download
                // icon is GONE. The indicator is shown only when the description is collapsed to 2
                // lines, so an expanded description hides the indicator.
                if (abstractPreviewBinding4.ivDownload.getVisibility() == View.GONE) {
                    abstractPreviewBinding4.previewTopBar.getBinding().getRoot().setVisibility(View.VISIBLE);
                }
                abstractPreviewBinding4.previewTopBar.getBinding().iconView.setVisibility(View.VISIBLE);
                if (abstractPreviewBinding4.tvDesc.getMaxLines() == 2) {
                    abstractPreviewBinding4.llIndicator.setVisibility(View.VISIBLE);
                    return;
                } else {
                    abstractPreviewBinding4.llIndicator.setVisibility(View.GONE);
                    return;
                }
            }
            case 13: {
                DeveloperActivity developerActivity = (DeveloperActivity) this.target;
                // Only a click on the view with id tvGotIt stores the flag in "common_sp". Any
                // other view id does nothing.
                if (view.getId() == R.id.tvGotIt) {
                    developerActivity.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putBoolean("has_first_show_web_download_guide", true).apply();
                    return;
                }
                return;
            }
            case 14: {
                GuidePatchActivity guidePatchActivity = (GuidePatchActivity) this.target;
                Context applicationContext = guidePatchActivity.getApplicationContext();
                // The close event is logged to both Firebase Analytics and AppLogger only when an
                // application context exists. Navigation to main happens in every case.
                if (applicationContext != null) {
                    FirebaseAnalytics.getInstance(applicationContext).logEvent("why_down_close", null);
                    AppLogger.instance.log(new AnalyticsEvent("why_down_close", null));
                }
                guidePatchActivity.navigateToMain();
                return;
            }
            case 15: {
                GuidePatchActivity.GuidePagerAdapter guidePagerAdapter = (GuidePatchActivity.GuidePagerAdapter) this.target;
                // Forwards to the pager adapter's got-it listener; when none is set, the click is
                // ignored.
                GuidePatchActivity.OnGotItListener onGotItListener = guidePagerAdapter.getListener();
                if (onGotItListener != null) {
                    onGotItListener.onGotIt();
                    return;
                }
                return;
            }
            case 16: {
                LoginActivity loginActivity = (LoginActivity) this.target;
                loginActivity.hideWebAndFinish();
                return;
            }
            case 17: {
                WebContainerDecor webContainerDecor = (WebContainerDecor) this.target;
                webContainerDecor.setVisibility(View.GONE);
                return;
            }
            case 18: {
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.target;
                InputDialogBindingBase inputDialogBindingBase = feedbackActivity.getBinding();
                EditText inputName;
                // Blank feedback is rejected before any network work. The toast shows only when
                // the message resource is non-empty and the activity is not finishing, so nothing
                // is shown during shutdown.
                Editable text = (inputDialogBindingBase != null && (inputName = inputDialogBindingBase.inputName) != null) ? inputName.getText() : null;
                if (TextUtils.isEmpty(text)) {
                    String string = feedbackActivity.getString(R.string.please_write_down_your_feedback_or_suggestion);
                    boolean z2 = !(string == null || string.length() == 0);
                    if (z2 && !feedbackActivity.isFinishing()) {
                        Toast makeText = Toast.makeText(feedbackActivity, string, Toast.LENGTH_SHORT);
                        ToastUtils.showSafely(makeText);
                        return;
                    }
                    return;
                }
                InputDialogBindingBase inputDialogBindingBase2 = feedbackActivity.getBinding();
                // The progress bar stays visible while the request runs; FeedbackCallback gets the
                // activity and handles the reply.
                ProgressBar progressBar = inputDialogBindingBase2 != null ? inputDialogBindingBase2.progressBar : null;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                Intent intent2 = feedbackActivity.getIntent();
                Bundle extras;
                // The star rating comes from the launch intent extras. Bundle.getInt returns 0
                // when the key is absent, so only a missing intent or missing extras yields null
                // and leaves out the rating field.
                Integer valueOf2 = (intent2 != null && (extras = intent2.getExtras()) != null) ? Integer.valueOf(extras.getInt("starCount")) : null;
                FeedbackSender feedbackSender = FeedbackSender.INSTANCE;
                InputDialogBindingBase inputDialogBindingBase3 = feedbackActivity.getBinding();
                EditText inputName2;
                // String.valueOf on a null Editable gives the text "null". The name field was
                // already checked as non-empty above, but the description field is not checked.
                String valueOf3 = String.valueOf((inputDialogBindingBase3 != null && (inputName2 = inputDialogBindingBase3.inputName) != null) ? inputName2.getText() : null);
                InputDialogBindingBase inputDialogBindingBase4 = feedbackActivity.getBinding();
                EditText inputDesc;
                String valueOf4 = String.valueOf((inputDialogBindingBase4 != null && (inputDesc = inputDialogBindingBase4.inputDesc) != null) ? inputDesc.getText() : null);
                FeedbackCallback feedbackCallback = new FeedbackCallback(feedbackActivity);
                // The form body carries the description, name, a fixed app version string, device
                // model, default language, SDK level and package name, plus the star count when
                // present. The field names are the form's own entry keys.
                okhttp3.FormBody.Builder formRequestBuilder = new okhttp3.FormBody.Builder();
                formRequestBuilder.add("entry.762846736", valueOf4);
                formRequestBuilder.add("entry.737237145", valueOf3);
                formRequestBuilder.add("entry.1837955467", "1.41.1");
                String str10 = Build.MODEL;
                formRequestBuilder.add("entry.342339258", str10);
                String language = Locale.getDefault().getLanguage();
                formRequestBuilder.add("entry.1135056421", language);
                formRequestBuilder.add("entry.616285179", String.valueOf(Build.VERSION.SDK_INT));
                formRequestBuilder.add("entry.1674807304", "selnevia.instagram.video.downloader.photo");
                if (valueOf2 != null) {
                    formRequestBuilder.add("entry.2067620081", valueOf2.toString());
                }
                // The post is enqueued on the feedback API service. The call is asynchronous, so
                // onClick returns before any reply and the result arrives through the callback.
                feedbackSender.getApiService().submitForm("https://docs.google.com/forms/u/0/d/e/FORM_ID/formResponse", formRequestBuilder.build()).enqueue(feedbackCallback);
                return;
            }
            case 19: {
                BrowserAdapter.BrowserViewHolder browserViewHolder = (BrowserAdapter.BrowserViewHolder) this.target;
                // Clicking a browser row flips its select box, so a second click clears it again.
                browserViewHolder.getSelectBox().setChecked(!browserViewHolder.getSelectBox().isChecked());
                return;
            }
            case 20: {
                View view3 = (View) this.target;
                // The target is cast to Banner to read its context. The click is logged to
                // Firebase Analytics and AppLogger only when that context is non-null.
                Context context5 = ((Banner) view3).getContext();
                if (context5 != null) {
                    FirebaseAnalytics.getInstance(context5).logEvent("traffic_icon_click", null);
                    AppLogger.instance.log(new AnalyticsEvent("traffic_icon_click", null));
                    return;
                }
                return;
            }
            case 21: {
                UserViewHolder userViewHolder = (UserViewHolder) this.target;
                // A holder with no bound user ignores the click. Otherwise the holder's callback
                // always receives the user first, and the type-specific tracking follows.
                InsUserProfile insUserProfile = userViewHolder.user;
                if (insUserProfile != null) {
                    userViewHolder.callback.invoke(insUserProfile);
                    if (Objects.equals(userViewHolder.type, "frequent")) {
                        Context context6 = view.getContext();
                        if (context6 != null) {
                            FirebaseAnalytics.getInstance(context6).logEvent("visit_click", null);
                            AppLogger.instance.log(new AnalyticsEvent("visit_click", null));
                        }
                        // For "frequent" holders the user name is added to the visited list, with
                        // a null name stored as an empty string. A name already in the list leaves
                        // the list and preferences untouched.
                        VisitState store = VisitHelper.INSTANCE.getVisitState();
                        String str11 = insUserProfile.getUserName();
                        if (str11 != null) {
                            str = str11;
                        }
                        Objects.requireNonNull(store);
                        ArrayList<String> load = store.getVisitedUserNames().getValue();
                        // A null list value starts a new list. The list value is changed in place
                        // and then set again so that observers see the update.
                        if (load == null) {
                            load = new ArrayList<>();
                        }
                        if (!load.contains(str)) {
                            load.add(str);
                            // The list is capped at 100 names, oldest first. Example: 100 stored
                            // names plus a new one gives 101, so index 0 is removed and 100
                            // remain.
                            if (load.size() > 100) {
                                load.remove(0);
                            }
                            store.getVisitedUserNames().setValue(load);
                            Context context7 = store.getContext();
                            // The whole list is saved as a Gson JSON array under
                            // "visited_user_names" in "common_sp", so it survives a restart.
                            String json = new Gson().toJson(load);
                            context7.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putString("visited_user_names", json).apply();
                            return;
                        }
                        return;
                    } else if (Objects.equals(userViewHolder.type, str2) && userViewHolder.getBindingAdapterPosition() == 0) {
                        Context context8 = VisitHelper.INSTANCE.getVisitState().getContext();
                        context8.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putBoolean("is_search_first_user_visited", true).apply();
                        userViewHolder.searchHint.setVisibility(View.GONE);
                        userViewHolder.searchIcon.setVisibility(View.GONE);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            case 22: {
                ContinuePayActivity continuePayActivity = (ContinuePayActivity) this.target;
                continuePayActivity.finish();
                return;
            }
            case 23: {
                DeleteDialog deleteDialog = (DeleteDialog) this.target;
                deleteDialog.dismiss();
                return;
            }
            case 24: {
                DetectDialog detectDialog = (DetectDialog) this.target;
                // The detect dialog forwards to its action listener and is not dismissed here.
                // With no listener the click does nothing.
                DetectDialog.ActionListener actionListener = detectDialog.listener;
                if (actionListener != null) {
                    actionListener.onAction();
                    return;
                }
                return;
            }
            case 25: {
                FileLocationDialog fileLocationDialog = (FileLocationDialog) this.target;
                fileLocationDialog.dismiss();
                return;
            }
            case 26: {
                BrowserGuideDialog browserGuideDialog = (BrowserGuideDialog) this.target;
                // The got-it listener runs before the dismissal and receives the clicked view. The
                // dialog is closed through CapacityUtils.dismissDialog even when no listener is
                // set.
                View.OnClickListener onClickListener2 = browserGuideDialog.getGotItListener();
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                }
                CapacityUtils.dismissDialog(browserGuideDialog);
                return;
            }
            case 27: {
                LinkDetectedDialog linkDetectedDialog = (LinkDetectedDialog) this.target;
                linkDetectedDialog.dismiss();
                return;
            }
            case 28: {
                LoginNoticeDialog loginNoticeDialog = (LoginNoticeDialog) this.target;
                loginNoticeDialog.dismiss();
                return;
            }
            // Only the NeedVpnDialog constructor sets kind 29, and kind is final, so this default
            // branch runs only for that dialog and dismisses it.
            default: {
                NeedVpnDialog needVpnDialog = (NeedVpnDialog) this.target;
                needVpnDialog.dismiss();
                return;
            }
        }
    }
}

/*
 * Handles data sent back from the page script. Type 0 parses a JSON object with displayUrl and
 * videoUrl into a media item, marks whether it was already downloaded, selects it, appends it to
 * the bridge's current media bean and pushes the whole bean to the select dialog. Any other type
 * evaluates the string as JavaScript in the bridge's WebView. The bean and its list must already
 * exist, as BrowserSelectShowRunnable creates them, or the item is dropped without error.
 */
package app.browser;

import app.download.list.AccountHelper;

import app.browser2.BrowserSelectDialog;

import selnevia.instagram.video.downloader.photo.data.BrowserMediaBean;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import org.json.JSONObject;

public final class BrowserMediaParseRunnable implements Runnable {
    public final int type;
    public final BrowserJsBridge owner;
    /**
     * Holds JSON text for type 0 and script source for every other type.
     */
    public final String json;

    @Override
    public final void run() {
        try {
            switch (this.type) {
                case 0:
                    BrowserJsBridge owner = this.owner;
                    String json = this.json;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    JSONObject jSONObject = new JSONObject(json);
                    // optString gives an empty string, not null, for an absent key. The result
                    // passes through the bridge's nullIfEmpty before the null checks below.
                    String displayUrl = owner.nullIfEmpty(jSONObject.optString("displayUrl"));
                    String videoUrl = owner.nullIfEmpty(jSONObject.optString("videoUrl"));
                    BrowserMediaBean.MediaItemData mediaItemData = new BrowserMediaBean.MediaItemData(displayUrl, videoUrl);
                    AppLogger.logger.log(new DealSingleDataLog(displayUrl));
                    AppLogger.logger.log(new DealSingleDataVideoLog(videoUrl));
                    // Taken before the downloaded check and handed to the item log with the item.
                    long currentTimeMillis = System.currentTimeMillis();
                    // The video URL decides when present. The display URL is checked only when the
                    // video URL is null, and with neither the item is not complete. For example,
                    // displayUrl "a" with an empty videoUrl checks "a".
                    mediaItemData.setComplete(mediaItemData.getVideoUrl() != null
                            ? AccountHelper.INSTANCE.isDownloaded(owner.getActivity(), mediaItemData.getVideoUrl())
                            : mediaItemData.getDisplayUrl() != null
                                    ? AccountHelper.INSTANCE.isDownloaded(owner.getActivity(), mediaItemData.getDisplayUrl())
                                    : false);
                    // Every parsed item starts selected.
                    mediaItemData.setSelect(true);
                    AppLogger.logger.log(new DealSingleDataItemLog(mediaItemData, currentTimeMillis));
                    AppLogger.logger.log(new BrowserJsBridge.SendDataJsonItemLog(mediaItemData));
                    AppLogger.logger.log(new BrowserJsBridge.SendDataJsonMediaBeanLog(owner));
                    BrowserMediaBean browserMediaBean = owner.getMediaBean();
                    // With no bean or no list, the item is logged but never reaches the dialog.
                    if (browserMediaBean != null) {
                        List<BrowserMediaBean.MediaItemData> mediaItemList = browserMediaBean.getMediaItemList();
                        if (mediaItemList != null) {
                            mediaItemList.add(mediaItemData);
                        }
                    }
                    BrowserMediaBean browserMediaBean2 = owner.getMediaBean();
                    if (browserMediaBean2 != null) {
                        BrowserMediaBean browserMediaBean3 = browserMediaBean2;
                        AppLogger.logger.log(new BrowserJsBridge.SendDataJsonDialogLog(owner));
                        BrowserSelectDialog browserSelectDialog = owner.getSelectMediaDialog();
                        if (browserSelectDialog != null) {
                            // The whole bean is passed each time, so the dialog gets every item
                            // gathered so far, not just this one.
                            browserSelectDialog.setMediaData(browserMediaBean3);
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    this.owner.getWebView().evaluateJavascript(this.json, null);
                    return;
            }
        } catch (Throwable throwable) {
            // A JSONException from the constructor leaves run() with its own type, unwrapped, even
            // though Runnable declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    public BrowserMediaParseRunnable(BrowserJsBridge browserJsBridge, String str, int i) {
        this.type = i;
        this.owner = browserJsBridge;
        this.json = str;
    }

    // Rethrows checked exceptions (such as a JSON parse error) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

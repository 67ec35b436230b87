/*
 * Starts a new media selection. It logs an analytics event tagged story or normal, then replaces
 * the bridge's media bean with a fresh one holding the header fields, the count and an empty item
 * list. It closes any earlier select dialog and opens a new BrowserSelectDialog sized from the
 * main pager's height. Unless the count is 1, it posts BrowserActionRunnable type 2 after 200 ms
 * to start page collection, and items then arrive through BrowserMediaParseRunnable.
 */
package app.browser;

import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import app.binding.MainDrawerBinding;

import app.browser2.BrowserSelectDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import selnevia.instagram.video.downloader.photo.App;
import selnevia.instagram.video.downloader.photo.data.BrowserMediaBean;
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import app.util.CapacityUtils;

public final class BrowserSelectShowRunnable implements Runnable {
    public final BrowserJsBridge owner;
    public final String headUrl;
    public final String userName;
    public final String describe;
    /**
     * Stored on the bean; it also decides whether collection is started from here.
     */
    public final int collectNum;
    public final boolean isStory;

    @Override
    public final void run() {
        BrowserJsBridge owner = this.owner;
        String headUrl = this.headUrl;
        String userName = this.userName;
        String describe = this.describe;
        int collectNum = this.collectNum;
        boolean isStory = this.isStory;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        MainActivity mainActivity = owner.getActivity();
        Bundle bundle = new Bundle();
        bundle.putString("from", isStory ? "story" : "normal");
        Intrinsics.checkNotNullParameter("browser_download_select_show", "event");
        // A null activity skips both analytics calls.
        if (mainActivity != null) {
            FirebaseAnalytics.getInstance(mainActivity).a.zzy("browser_download_select_show", bundle);
            AppLogger.INSTANCE.logEvent("browser_download_select_show", bundle);
        }
        owner.setMediaBean(new BrowserMediaBean(headUrl, userName, describe));
        BrowserMediaBean browserMediaBean = owner.getMediaBean();
        if (browserMediaBean != null) {
            BrowserMediaBean browserMediaBean2 = browserMediaBean;
            browserMediaBean2.setCollectNum(collectNum);
            // The empty list must be in place before items arrive, because
            // BrowserMediaParseRunnable appends to it and drops items when it is null.
            browserMediaBean2.setMediaItemList(new ArrayList<>());
        }
        // Runs before the new dialog is stored, so the earlier dialog is closed while the bridge
        // still refers to it.
        owner.dismissSelectDialog();
        MainActivity activity = owner.getActivity();
        MainDrawerBinding mainDrawerBinding = activity.getBinding();
        ViewGroup viewGroup;
        int height;
        if (mainDrawerBinding != null && (viewGroup = mainDrawerBinding.pager) != null) {
            height = viewGroup.getHeight();
        } else {
            // With no binding or pager the height is 0, and that value goes to the dialog
            // constructor unchanged.
            height = 0;
        }
        BrowserSelectDialog browserSelectDialog = new BrowserSelectDialog(activity, height);
        owner.setSelectMediaDialog(browserSelectDialog);
        Intrinsics.checkNotNull(browserSelectDialog);
        CapacityUtils.showDialog(browserSelectDialog);
        // A count of 1 starts no collection here; any other value, including 0, posts the type-2
        // action 200 ms after the dialog is shown.
        if (collectNum != 1) {
            App app = App.Companion.getInstance();
            // If the App instance or its main handler is null, the collection request is skipped
            // silently.
            if (app != null) {
                Handler handler = app.getMainHandler();
                if (handler != null) {
                    handler.postDelayed(new BrowserActionRunnable(owner, 2), 200L);
                }
            }
        }
    }

    public BrowserSelectShowRunnable(BrowserJsBridge browserJsBridge, String objectRef, String objectRef2, String objectRef3, int i, boolean z) {
        this.owner = browserJsBridge;
        this.headUrl = objectRef;
        this.userName = objectRef2;
        this.describe = objectRef3;
        this.collectNum = i;
        this.isStory = z;
    }
}

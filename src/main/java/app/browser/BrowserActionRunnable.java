/*
 * Runs one of three deferred actions on a BrowserJsBridge, picked by the integer given at
 * construction. Type 0 triggers the select dialog's download and clears the bridge's media bean.
 * Type 1 shows a cancel/confirm dialog built from a string resource and stores it on the bridge.
 * Any other value makes the bridge's WebView run startCollectData() in the page, which is how
 * BrowserSelectShowRunnable uses it after a delay.
 */
package app.browser;

import androidx.appcompat.app.AlertDialog;

import app.browser2.BrowserSelectDialog;

import selnevia.instagram.video.downloader.photo.R;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

public final class BrowserActionRunnable implements Runnable {
    /**
     * Only 0 and 1 have their own branches; every other value, including negatives, falls to the
     * default branch.
     */
    public final int type;
    public final BrowserJsBridge owner;

    @Override
    public void run() {
        switch (this.type) {
            case 0:
                BrowserJsBridge owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                BrowserSelectDialog browserSelectDialog = owner.getSelectMediaDialog();
                if (browserSelectDialog != null) {
                    browserSelectDialog.onDownloadClicked();
                }
                // Cleared even when no select dialog exists, so the next selection must create a
                // fresh bean.
                owner.setMediaBean(null);
                return;
            case 1:
                BrowserJsBridge owner2 = this.owner;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                String string = owner2.getActivity().getString(R.string.link_copy_tip);
                Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.string.link_copy_tip)");
                AlertDialog.Builder builder = new AlertDialog.Builder(owner2.getActivity());
                builder.setMessage(string);
                // The shown dialog is kept on the bridge so BrowserDialogClickListener can close
                // it through dismissDialog(). Cancel gets type 0 and confirm gets type 1.
                owner2.setDialog(builder.setNegativeButton(R.string.cancel, new BrowserDialogClickListener(owner2, 0)).setPositiveButton(R.string.confirm, new BrowserDialogClickListener(owner2, 1)).show());
                return;
            default:
                BrowserJsBridge owner3 = this.owner;
                Intrinsics.checkNotNullParameter(owner3, "this$0");
                AppLogger.logger.log(BrowserJsBridge.StartReceiveDataExecJsLog.INSTANCE);
                // The callback is null, so the script's return value is ignored.
                owner3.getWebView().evaluateJavascript("javascript:startCollectData()", null);
                return;
        }
    }

    public BrowserActionRunnable(BrowserJsBridge browserJsBridge, int i) {
        this.type = i;
        this.owner = browserJsBridge;
    }
}

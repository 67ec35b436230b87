/*
 * Click handler for ExitDialog. Type 0 is the exit path. It dismisses, resets the shared download
 * statistics under the registry's lock and zeroes the app start time, then logs how long the
 * dialog was shown and calls the dialog's exit listener. Every other type only dismisses.
 */
package app.browser2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import analytics.AnalyticsEvent;

import app.download.DownloadedFileRegistry;

import com.google.firebase.analytics.FirebaseAnalytics;

import selnevia.instagram.video.downloader.photo.App;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import kotlin.math.MathKt;

public final class ExitDialogClickListener implements View.OnClickListener {
    public final int type;
    public final ExitDialog owner;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ExitDialog exitDialog = this.owner;
                Intrinsics.checkNotNullParameter(exitDialog, "this$0");
                exitDialog.dismiss();
                // Holding the registry's lock keeps code that also synchronizes on it from seeing
                // the five fields half reset.
                synchronized (DownloadedFileRegistry.INSTANCE) {
                    DownloadedFileRegistry.speedCount = 0;
                    DownloadedFileRegistry.speedSum = 0L;
                    DownloadedFileRegistry.completedCount = 0;
                    DownloadedFileRegistry.paths.clear();
                    DownloadedFileRegistry.fileSizes.clear();
                }
                App.Companion.setStartElapsedTime(0L);
                Context context = exitDialog.getContext();
                Bundle bundle = new Bundle();
                // The time shown is the milliseconds since showTime divided by 1000 and rounded;
                // for example 2600 ms becomes 2.6 and then "3s". showTime must come from the
                // elapsedRealtime clock for this to hold.
                bundle.putString("site", MathKt.roundToInt((SystemClock.elapsedRealtime() - exitDialog.showTime) * 1.0f / 1000) + "s");
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).logEvent("exit_dialog_exit", bundle);
                    AppLogger.logger.log(new AnalyticsEvent("exit_dialog_exit", bundle));
                }
                ExitDialog.ExitListener exitListener = exitDialog.listener;
                // With a null listener the exit only dismisses, resets and logs.
                if (exitListener != null) {
                    exitListener.onExit();
                    return;
                }
                return;
            // Case 1 and the default branch do the same thing.
            case 1:
                Dialog dialog = this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            default:
                Dialog dialog2 = this.owner;
                Intrinsics.checkNotNullParameter(dialog2, "this$0");
                dialog2.dismiss();
                return;
        }
    }

    public ExitDialogClickListener(ExitDialog exitDialog, int i) {
        this.type = i;
        this.owner = exitDialog;
    }
}

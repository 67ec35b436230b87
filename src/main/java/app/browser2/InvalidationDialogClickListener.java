/*
 * Click handler for the two buttons of LoginInvalidationDialog. Type 0 logs
 * click_login_invalidation_no and dismisses. Any other type passes the dialog's message to its
 * listener, logs click_login_invalidation_ok and dismisses. Each event goes to both Firebase
 * Analytics and AppLogger, and only when the dialog has a context.
 */
package app.browser2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import analytics.AnalyticsEvent;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

public final class InvalidationDialogClickListener implements View.OnClickListener {
    public final int type;
    public final LoginInvalidationDialog owner;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Dialog dialog = this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Context context = dialog.getContext();
                // Without a context both logs are skipped, but the dialog is still dismissed.
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).logEvent("click_login_invalidation_no", null);
                    AppLogger.logger.log(new AnalyticsEvent("click_login_invalidation_no", null));
                }
                dialog.dismiss();
                return;
            default:
                LoginInvalidationDialog loginInvalidationDialog = this.owner;
                Intrinsics.checkNotNullParameter(loginInvalidationDialog, "this$0");
                LoginInvalidationDialog.InvalidationListener invalidationListener = loginInvalidationDialog.listener;
                // The listener runs while the dialog is still showing, before dismiss. With no
                // listener, confirm only logs and closes.
                if (invalidationListener != null) {
                    invalidationListener.onConfirm(loginInvalidationDialog.message);
                }
                Context context2 = loginInvalidationDialog.getContext();
                if (context2 != null) {
                    FirebaseAnalytics.getInstance(context2).logEvent("click_login_invalidation_ok", null);
                    AppLogger.logger.log(new AnalyticsEvent("click_login_invalidation_ok", null));
                }
                loginInvalidationDialog.dismiss();
                return;
        }
    }

    public InvalidationDialogClickListener(LoginInvalidationDialog loginInvalidationDialog, int i) {
        this.type = i;
        this.owner = loginInvalidationDialog;
    }
}

/*
 * Click handler for LoginDialog. Type 0 dismisses, logs ins_login_click with the primary text as
 * "type", and hands the primary and secondary texts to the result listener. Any other type logs
 * ins_click_why_login and opens a LoginNoticeDialog without closing the login dialog.
 */
package app.browser2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsEvent;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import app.util.CapacityUtils;

public final class LoginDialogClickListener implements View.OnClickListener {
    public final int type;
    public final LoginDialog owner;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                LoginDialog loginDialog = this.owner;
                Intrinsics.checkNotNullParameter(loginDialog, "this$0");
                // Dismissed first; the context and texts are still read from the same dialog
                // afterwards.
                loginDialog.dismiss();
                Context context = loginDialog.getContext();
                Bundle bundle = new Bundle();
                bundle.putString("type", loginDialog.getPrimaryText());
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).logEvent("ins_login_click", bundle);
                    AppLogger.logger.log(new AnalyticsEvent("ins_login_click", bundle));
                }
                BottomDialog.ResultListener resultListener = loginDialog.getListener();
                // With no listener, the click only closes the dialog and logs.
                if (resultListener != null) {
                    resultListener.onSelected(loginDialog.getPrimaryText(), loginDialog.getSecondaryText());
                    return;
                }
                return;
            default:
                Dialog dialog = this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Context context2 = dialog.getContext();
                if (context2 != null) {
                    FirebaseAnalytics.getInstance(context2).logEvent("ins_click_why_login", null);
                    AppLogger.logger.log(new AnalyticsEvent("ins_click_why_login", null));
                }
                Context context3 = dialog.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "context");
                // Shown on top of the login dialog, which stays open underneath.
                CapacityUtils.showDialog(new LoginNoticeDialog(context3));
                return;
        }
    }

    public LoginDialogClickListener(LoginDialog loginDialog, int i) {
        this.type = i;
        this.owner = loginDialog;
    }
}

/*
 * Click handler for VipLoginDialog's three actions. Type 0 dismisses, logs login_vip_login_click
 * with the primary text and hands both texts to the result listener. Type 1 logs
 * login_vip_why_click and opens a LoginNoticeDialog. Any other type logs login_vip_premium_click
 * and opens the VIP page tagged "login". Only type 0 closes the dialog, and each event is logged
 * only when a context exists.
 */
package app.browser2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsEvent;

import com.google.firebase.analytics.FirebaseAnalytics;

import selnevia.instagram.video.downloader.photo.view.activity.VipActivity;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import app.util.CapacityUtils;

public final class VipLoginDialogClickListener implements View.OnClickListener {
    public final int type;
    public final VipLoginDialog owner;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                VipLoginDialog vipLoginDialog = this.owner;
                Intrinsics.checkNotNullParameter(vipLoginDialog, "this$0");
                // Dismissed before logging; getContext() is still read from this dialog
                // afterwards.
                vipLoginDialog.dismiss();
                Context context = vipLoginDialog.getContext();
                Bundle bundle = new Bundle();
                // The primary text doubles as the event's "type" value and the first value sent to
                // the listener.
                bundle.putString("type", vipLoginDialog.getPrimaryText());
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).logEvent("login_vip_login_click", bundle);
                    AppLogger.logger.log(new AnalyticsEvent("login_vip_login_click", bundle));
                }
                BottomDialog.ResultListener resultListener = vipLoginDialog.getListener();
                // With no listener, the click only closes the dialog and logs the event.
                if (resultListener != null) {
                    resultListener.onSelected(vipLoginDialog.getPrimaryText(), vipLoginDialog.getSecondaryText());
                    return;
                }
                return;
            case 1:
                Dialog dialog = this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Context context2 = dialog.getContext();
                if (context2 != null) {
                    FirebaseAnalytics.getInstance(context2).logEvent("login_vip_why_click", null);
                    AppLogger.logger.log(new AnalyticsEvent("login_vip_why_click", null));
                }
                Context context3 = dialog.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "context");
                // Opened on top, and the VIP login dialog stays open underneath.
                CapacityUtils.showDialog(new LoginNoticeDialog(context3));
                return;
            default:
                VipLoginDialog vipLoginDialog2 = this.owner;
                Intrinsics.checkNotNullParameter(vipLoginDialog2, "this$0");
                Context context4 = vipLoginDialog2.getContext();
                Bundle bundle2 = new Bundle();
                // Same "type" parameter as the login click, so both events can be told apart by
                // name and grouped by text.
                bundle2.putString("type", vipLoginDialog2.getPrimaryText());
                if (context4 != null) {
                    FirebaseAnalytics.getInstance(context4).logEvent("login_vip_premium_click", bundle2);
                    AppLogger.logger.log(new AnalyticsEvent("login_vip_premium_click", bundle2));
                }
                Context context5 = vipLoginDialog2.getContext();
                Intrinsics.checkNotNullExpressionValue(context5, "context");
                // The "login" argument tags the VIP page with its source, and the dialog is left
                // open behind it.
                VipActivity.Companion.openVipPage(context5, "login");
                return;
        }
    }

    public VipLoginDialogClickListener(VipLoginDialog vipLoginDialog, int i) {
        this.type = i;
        this.owner = vipLoginDialog;
    }
}

/*
 * Handles clicks on a reward dialog's buttons, picking the behavior from the action code given at
 * construction. Action 0 closes the dialog. Action 1 tries to show the rewarded ad. Any other
 * value closes the dialog and opens the VIP page with source "rewardad". For action 1, each
 * outcome is logged to Firebase Analytics and AppLogger under its own event name, and both log
 * calls are skipped when the dialog's context is null.
 */
package app.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdPlacementManager;
import app.ads2.BaseAd;
import analytics.AnalyticsEvent;
import logging.AppLogger;
import selnevia.instagram.video.downloader.photo.view.activity.VipActivity;

public final class RewardClickListener implements View.OnClickListener {
    public final int action;
    public final RewardDialog dialog;

    /**
     * i is the action code that onClick switches on; any value other than 0 or 1 takes the default
     * branch.
     */
    public RewardClickListener(RewardDialog rewardDialog, int i) {
        this.action = i;
        this.dialog = rewardDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                RewardDialog rewardDialog = this.dialog;
                rewardDialog.dismiss();
                return;
            }
            case 1: {
                RewardDialog rewardDialog = this.dialog;
                Context context = rewardDialog.getContext();
                // The same analytics params bundle is sent with both the Firebase event and the
                // AppLogger event.
                Bundle bundle = rewardDialog.getAnalyticsParams();
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).a.zzy("rewardAd_click", bundle);
                    AppLogger.INSTANCE.log(new AnalyticsEvent("rewardAd_click", bundle));
                }
                AdPlacementManager adPlacementManager = AdPlacementManager.INSTANCE;
                // The ad is shown only when the "reward_ad" placement reports ready; otherwise the
                // "nosucc" event is logged and the dialog's refreshStatus is called.
                if (adPlacementManager.isAdReady("reward_ad")) {
                    Context loadedContext = rewardDialog.getContext();
                    Bundle loadedBundle = rewardDialog.getAnalyticsParams();
                    if (loadedContext != null) {
                        FirebaseAnalytics.getInstance(loadedContext).a.zzy("rewardAd_click_load_succ", loadedBundle);
                        AppLogger.INSTANCE.log(new AnalyticsEvent("rewardAd_click_load_succ", loadedBundle));
                    }
                    BaseAd adByPlacement = adPlacementManager.getAdByPlacement("reward_ad");
                    Activity ownerActivity = rewardDialog.getOwnerActivity();
                    // Showing needs both the ad and the owner activity; if either is null, the
                    // click ends after the success event has been logged.
                    if (adByPlacement != null && ownerActivity != null) {
                        adByPlacement.showAd(ownerActivity, false);
                        return;
                    }
                    return;
                }
                Context failedContext = rewardDialog.getContext();
                Bundle failedBundle = rewardDialog.getAnalyticsParams();
                if (failedContext != null) {
                    FirebaseAnalytics.getInstance(failedContext).a.zzy("rewardAd_click_load_nosucc", failedBundle);
                    AppLogger.INSTANCE.log(new AnalyticsEvent("rewardAd_click_load_nosucc", failedBundle));
                }
                rewardDialog.refreshStatus();
                return;
            }
            default: {
                RewardDialog rewardDialog = this.dialog;
                rewardDialog.dismiss();
                Context context = rewardDialog.getContext();
                VipActivity.openVipPage(context, "rewardad");
                return;
            }
        }
    }
}

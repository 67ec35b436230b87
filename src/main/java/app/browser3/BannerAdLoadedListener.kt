/*
 * Finishes a deferred banner display. When the ad arrives, it checks premium status again, then
 * either clears the container through the controller or logs an impression and shows the ad in the
 * stored layout.
 */
package app.browser3

import android.widget.FrameLayout
import app.ads2.BaseAd
import app.ads3.AdListener2
import app.download.list.AccountHelper
import logging.AppLogger
import com.google.firebase.analytics.FirebaseAnalytics
import selnevia.instagram.video.downloader.photo.App

internal class BannerAdLoadedListener(
    private val controller: BannerAdController,
    private val ad: BaseAd,
    private val layout: FrameLayout) : AdListener2() {

    /**
     * Shows this.ad, the one the listener was built with, rather than the parameter.
     */
    override fun onAdReceived(ad: BaseAd) {
        AppLogger.instance.log(AdLoadedLog)
        // Nothing happens once the host fragment has no context; otherwise it goes on only when
        // the check on that context returns false.
        controller.host.context?.let {
            if (!com.android.billingclient.api.k_2.j(it)) {
                // Premium status is read again at delivery time, not taken from when the load was
                // requested.
                var isPremium = AccountHelper.isPremium()
                if (isPremium) {
                    controller.removeBottomAd()
                } else {
                    val instance = App.instance
                    instance?.let {
                        FirebaseAnalytics.getInstance(it).logEvent("home_banner_impression", null)
                        AppLogger.logEvent("home_banner_impression", null)
                    }
                    this.ad.showInView(layout)
                }
            }
        }
    }

    private object AdLoadedLog : Function0<Any?> {
        override fun invoke(): Any = "MainT:: showBannerAd onAdLoaded: "
    }
}

/*
 * Shows or clears the home banner ad in a fragment's container, and skips it for premium accounts.
 * When the "home_banner_ad" placement is ready, its ad is shown at once and an impression is
 * logged to Firebase and AppLogger. Otherwise a BannerAdLoadedListener is attached to the
 * placement's ad and a load is requested, so the ad appears once it arrives.
 */
package app.browser3

import android.widget.FrameLayout
import app.ads.AdPlacementManager
import analytics.AnalyticsEvent
import app.download.list.AccountHelper
import logging.AppLogger
import com.google.firebase.analytics.FirebaseAnalytics
import selnevia.instagram.video.downloader.photo.App

class BannerAdController(
    val adContainer: FrameLayout?,
    val host: InsHomeFragment) {

    fun showBannerAd() {
        // Premium accounts get the container cleared instead of an ad.
        var isPremium = AccountHelper.isPremium()
        if (isPremium) {
            removeBottomAd()
            return
        }

        AppLogger.instance.log(ShowBannerAdLog)
        // With a null container nothing is shown or requested.
        adContainer?.let {
            if (AdPlacementManager.isAdReady("home_banner_ad")) {
                // Both branches need the ad object from the placement; if it is null, nothing
                // happens.
                val ad = AdPlacementManager.getAdByPlacement("home_banner_ad")
                ad?.let { myAd ->
                    //The ad is loaded, show it
                    AppLogger.instance.log(ShowBannerAdGetAdLog)
                    val instance = App.instance
                    instance?.let {
                        FirebaseAnalytics.getInstance(it).logEvent("home_banner_impression", null)
                        AppLogger.instance.log(AnalyticsEvent("home_banner_impression", null))
                    }
                    myAd.showInView(it)
                }
            } else {
                //Now the ad is still loading, setup the load status, then reload ad
                val ad = AdPlacementManager.getAdByPlacement("home_banner_ad")
                ad?.let { myAd ->
                    myAd.adOptions = BannerAdLoadedListener(this, myAd, it)
                    AdPlacementManager.prepareAd("home_banner_ad")
                }
            }
        }
    }

    fun removeBottomAd() {
        AppLogger.instance.log(RemoveBottomAdLog)
        // The removal is posted to the container's message queue, so it runs later on the UI
        // thread; a null container makes this a no-op.
        adContainer?.post { adContainer.removeAllViews() }
    }

    private object RemoveBottomAdLog: Function0<Any?> {
        override fun invoke(): Any = "MainT:: removeBottomAd: "
    }
}

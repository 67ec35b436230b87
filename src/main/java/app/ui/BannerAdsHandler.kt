/*
 * Handles a Boolean signal. On true, it hides the home banner ad. On false, it builds an ad-size
 * bundle, creates the home banner ad from the AdMob factory's ad units, and prepares several ad
 * placements. In both cases the drawer's premium item is then updated with the same value.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import app.ads.AdBuildAssignLogMessage
import app.ads.AdPlacementManager
import app.ads.AssignPlacementLogMessage
import app.ads.NativeAdIconHiderSecond
import app.ads2.AdManager
import app.ads2.AdType
import app.ads2.NativeAd
import app.download.list.AccountHelper
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import logging.AppLogger

internal class BannerAdsHandler(
    private val activity: MainActivity
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        // The cast throws if data is null or is not a Boolean.
        val value = data as Boolean
        if (value) {
            activity.findHomeFragment()?.hideBannerAd()
        } else {
            AppLogger.eventBus.log(InitConfigLog)
            val bundle = Bundle()
            val displayMetrics = DisplayMetrics()
            (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                displayMetrics
            )
            // The width is the screen width in dp, truncated, minus 32. For example, 1080 px at
            // density 2.75 gives 392.7, which truncates to 392, so the width is 360. The same
            // value is used as the maximum height.
            val adSizeWidth = ((displayMetrics.widthPixels / displayMetrics.density).toInt()) - 32
            bundle.putInt("ad_size_width", adSizeWidth)
            bundle.putInt("ad_size_max_height", adSizeWidth)
            bundle.putInt("ad_size_type", 2)
            AppLogger.eventBus.log { "MainT:: initAd: bundle: $bundle" }

            AppLogger.eventBus.log(AssignPlacementLogMessage("home_banner_ad"))

            AdPlacementManager.adConfigs[AdPlacementManager.admobFactoryId]?.getAdUnits()?.let {
                // The loop visits every ad unit, but only the home_banner_ad entry creates an ad.
                for ((key, value) in it) {
                    val adFormat = value.first
                    val adUnitId = value.second
                    if ("home_banner_ad" == key) {
                        AppLogger.eventBus.log(AdBuildAssignLogMessage(key))
                        val nativeAd = AdManager.createAd(
                            activity, adFormat, adUnitId,
                            AdPlacementManager.admobFactoryId, bundle
                        )
                        nativeAd?.setPlacement(key)
                        // The icon hider is set only when the format is NATIVE and the created
                        // object really is a NativeAd.
                        if ((adFormat === AdType.NATIVE) && nativeAd is NativeAd) {
                            nativeAd.setIconHider(NativeAdIconHiderSecond)
                        }
                    }
                }
            }

            AdPlacementManager.prepareAd("home_banner_ad")
            AdPlacementManager.prepareAd("parse_complete_int_ad")
            AdPlacementManager.prepareAd("app_open_ad_id")
            AdPlacementManager.prepareAd("exit_native_ad")

            // The download banner is prepared only for users who are not premium; the other four
            // placements are prepared for everyone.
            if (!AccountHelper.isPremium()) {
                AdPlacementManager.prepareAd("download_banner_ad")
            }
        }
        activity.binding?.leftDrawer?.updatePremiumItem(value)
    }
}

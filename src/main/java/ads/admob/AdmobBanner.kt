/*
 * Wraps an AdView banner for one ad unit. Construction sets the unit id and an adaptive size read
 * from the optional bundle, or falls back to an anchored banner at screen width. setOrientation
 * opens a load cycle on loadTracker and triggers adViewHelper. AdmobBannerListener later closes
 * that cycle with a success or failure event. showInView moves the AdView into a caller's
 * container.
 */
package ads.admob

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import app.ads2.AdType
import app.ads2.BannerAd
import app.ads2.Orientation
import com.synerix.android.admob.consent.ConsentManager
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import logging.AppLogger
import paid.PaidEventListener

class AdmobBanner(val activity: Activity, unitId: String, bundle: Bundle?) : BannerAd<AdView>(activity, unitId) {

    val loadTracker = AdLoadTracker(context, AdType.BANNER)

    val paidEventListener: OnPaidEventListener = PaidEventListener(context, this)

    override fun setOrientation(orientation: Orientation) {
        AppLogger.log { "AdAdmobBanner:: prepare: adView.isLoading: ${adView.isLoading}" }
        // Ignored while a request is in flight, so a running load is not restarted or logged
        // twice.
        if (adView.isLoading) {
            return
        }
        // Cleared before reloading; AdmobBannerListener sets it back to true in onAdLoaded.
        loaded = false
        try {
            loadTracker.logLoadStart()
            adViewHelper?.onFinish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showInView(container: ViewGroup): Boolean {
        // The banner is placed only when ConsentManager reports disabled as true; otherwise false
        // is returned and the container is left untouched.
        if (!ConsentManager.getInstance(activity).disabled) {
            return false
        }
        if (adView.isLoading) {
            AppLogger.log { "AdAdmobBanner:: show: isLoading $placement $unitId" }
            return false
        }
        container.removeAllViews()
        // A View can have only one parent, so the AdView is detached from any earlier container
        // before addView.
        if (adView.parent != null && adView.parent is ViewGroup) {
            (adView.parent as ViewGroup).removeView(adView)
        }
        container.addView(adView)
        container.visibility = View.VISIBLE
        return true
    }

    fun buildAdSize(width: Int, maxHeight: Int, type: Int): AdSize? {
        var adWidth = width
        // A width of -1 means the screen width in dp, computed as widthPixels / density; for
        // example, 1080 / 2.75 gives 392.
        if (adWidth == -1) {
            val defaultDisplay = activity.windowManager?.defaultDisplay
            val outMetrics = DisplayMetrics()
            defaultDisplay?.getMetrics(outMetrics)
            adWidth = (outMetrics.widthPixels / outMetrics.density).toInt()
        }
        // Type 1 gives an anchored adaptive size. Type 2 gives an inline adaptive size, capped at
        // maxHeight unless that is -1. Any other type gives null, which init treats as no usable
        // size.
        return when (type) {
            1 -> {
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
            }
            2 -> if (maxHeight == -1) {
                AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
                    activity,
                    adWidth
                )
            } else {
                AdSize.getInlineAdaptiveBannerAdSize(adWidth, maxHeight)
            }
            else -> null
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so loadTracker and paidEventListener already
     * exist here. Missing bundle keys default to width -1, max height -1 and type 1.
     */
    init {
        adView.adUnitId = unitId
        AppLogger.log { "AdAdmobBanner::init $placement $unitId, bundle: $bundle" }
        val bundleSize = if (bundle != null) {
            buildAdSize(
                bundle.getInt("ad_size_width", -1),
                bundle.getInt("ad_size_max_height", -1),
                bundle.getInt("ad_size_type", 1)
            )
        } else {
            null
        }
        if (bundleSize != null) {
            adView.setAdSize(bundleSize)
        } else {
            // No usable size from the bundle: fall back to an anchored adaptive banner at screen width
            val size = buildAdSize(-1, -1, 1)
            if (size != null) {
                adView.setAdSize(size)
            }
        }
    }
}

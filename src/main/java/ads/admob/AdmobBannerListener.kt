/*
 * Turns AdMob banner callbacks into analytics events with a _c suffix on EventAgent.listener,
 * mostly carrying the banner's extra bundle. Load outcomes also close the banner's loadTracker
 * cycle and then reach banner.adOptions. A caller waiting on adOptions therefore hears of success
 * or failure only after the events are sent.
 */
package ads.admob

import analytics.EventAgent
import analytics.LogLevelChecker
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import logging.AppLogger

class AdmobBannerListener(val banner: AdmobBanner) : AdListener() {
    override fun onAdClicked() {
        AppLogger.log { "AdAdmobBanner:: onAdClicked: ${banner.placement} ${banner.unitId}" }
        val context: Context? = banner.context
        val bundle = banner.extra
        if (context != null) {
            if (LogLevelChecker.isLoggable(3)) {
                Log.d("EventAgent", "event=ad_click_c, bundle=$bundle")
            }
            // With no listener registered the event is dropped, though the debug log line above
            // still runs.
            EventAgent.listener?.invoke("ad_click_c", bundle)
        }
    }

    override fun onAdClosed() {
        AppLogger.log { "AdAdmobBanner:: onAdClosed: ${banner.placement} ${banner.unitId}" }
        val context: Context? = banner.context
        val bundle = banner.extra
        if (context != null) {
            if (LogLevelChecker.isLoggable(3)) {
                Log.d("EventAgent", "event=ad_close_c, bundle=$bundle")
            }
            EventAgent.listener?.invoke("ad_close_c", bundle)
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AppLogger.log { "AdAdmobBanner:: onAdFailedToLoad.LoadAdError: $loadAdError ${banner.placement} ${banner.unitId}, responseInfo: ${banner.adView.responseInfo}" }
        val code = loadAdError.code
        // Failure events carry their own bundle with the unit id and the SDK error code instead of
        // extra.
        val b = Bundle().apply {
            putString("unit_id", banner.unitId)
            putInt("errorCode", code)
        }
        val context: Context? = banner.context
        if (context != null) {
            if (LogLevelChecker.isLoggable(3)) {
                Log.d("EventAgent", "event=ad_load_fail_c, bundle=$b")
            }
            EventAgent.listener?.invoke("ad_load_fail_c", b)
        }
        // The tracker ignores this if its cycle already ended, so only the first outcome per
        // tracker is recorded there.
        banner.loadTracker.logLoadFailed(loadAdError.message)
        banner.adOptions?.onAdFailed(code, loadAdError.toString())
    }

    override fun onAdImpression() {
        super.onAdImpression()
        AppLogger.log { "AdAdmobBanner:: onAdOpened: ${banner.placement} ${banner.unitId}" }
        val context: Context? = banner.context
        val bundle = banner.extra
        if (context != null) {
            if (LogLevelChecker.isLoggable(3)) {
                Log.d("EventAgent", "event=ad_impression_c, bundle=$bundle")
            }
            EventAgent.listener?.invoke("ad_impression_c", bundle)
        }
    }

    @SuppressLint("VisibleForTests")
    override fun onAdLoaded() {
        AppLogger.log { "AdAdmobBanner:: onAdLoaded: ${banner.placement} ${banner.unitId}, responseInfo: ${banner.adView.responseInfo}" }
        // Set before any notification, so adOptions.onAdReceived sees the banner as loaded;
        // AdmobBanner.setOrientation clears it again.
        banner.loaded = true
        System.currentTimeMillis()
        val context: Context? = banner.context
        val bundle = banner.extra
        if (context != null) {
            if (LogLevelChecker.isLoggable(3)) {
                Log.d("EventAgent", "event=ad_load_success_c, bundle=$bundle")
            }
            EventAgent.listener?.invoke("ad_load_success_c", bundle)
        }
        banner.loadTracker.logLoadSuccess()
        banner.adOptions?.onAdReceived(banner)
    }
}

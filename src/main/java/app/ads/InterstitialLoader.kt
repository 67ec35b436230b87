/*
 * Tries, as soon as it is built, to show the interstitial for adId on the host activity. When
 * showAdIfReady returns true, a please-wait dialog appears, and DismissRunnable, posted 500 ms
 * later, closes the dialog and shows the ad. If the host is destroyed first, the dialog is
 * dismissed and that post is removed. ClickCountListener, set as the ad's options, counts each
 * day's opens and reports onLoaded(true) when the ad closes; every failure path instead reports
 * false to both callbacks.
 */
package app.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.browser2.ProgressDialog
import app.util.CapacityUtils
import logging.AppLogger
import app.ui.DestroyListener
import app.ui.DestroyListenerHost
import app.util.RemoteConfigManager
import selnevia.instagram.video.downloader.photo.R
import java.text.SimpleDateFormat
import java.util.Locale

class InterstitialLoader(val adId: String, val placementName: String, val timeoutMs: Long, val host: DestroyListenerHost, val onLoaded: ((Boolean) -> Unit)?, val onFailed: ((Boolean) -> Unit)?) {

    private var progressDialog: ProgressDialog? = null

    /** The timeout is posted to and removed from the main thread's queue. */
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {

        // Forms the day part of the per-unit click-count key, so each calendar day starts a new
        // count.
        val DATE_FORMAT = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.ENGLISH
        )

        // Read once from remote config; zero or a negative value gives 5, while, for example, 3
        // stays 3.
        val cooledClickCountConfig by lazy {
            val count = RemoteConfigManager.instance.getLong("init_ad_click_cooled_count").toInt()
            if (count <= 0) 5 else count
        }

    }

    /**
     * A single instance, so removeCallbacks in onDestroy cancels exactly the post made in init.
     */
    private val timeoutRunnable = DismissRunnable(this)

    private val lifecycleObserver = object : DestroyListener {

        override fun onDestroy() {
            AppLogger.v { "InterstitialLoadingTT:: showProgressDialog onDestroy: " }
            progressDialog?.dismissSafely()
            mainHandler.removeCallbacks(timeoutRunnable)
        }

    }

    object DismissLogMessage : () -> String {
        override fun invoke() = "InterstitialLoadingTT:: DismissRunnable run: "
    }

    /** Posted once the interstitial is ready: closes the please-wait dialog and shows the ad. */
    class DismissRunnable(val loader: InterstitialLoader) : Runnable {
        override fun run() {
            AppLogger.v(DismissLogMessage)
            loader.progressDialog?.dismissSafely()
            AdPlacementManager.getAdByPlacement(loader.adId)?.showAdWithDelay(loader.host as? Activity, 0, false)
        }
    }

    init {

        val activity: Activity? = host as? Activity

        AppLogger.v { "InterstitialLoadingTT:: subscribeIntAd: activity: $activity, adId: $adId" }

        // True only if the host is an Activity, an ad exists for adId, and showAdIfReady returned
        // true; takeIf turns false into null, so the block is skipped and the elvis operator
        // yields false.
        val success =
            activity?.let { activity ->
                AdPlacementManager.getAdByPlacement(adId)?.let { baseAd ->
                    baseAd.adOptions = ClickCountListener(this, activity, baseAd)
                    // An ad that is not ready is passed to prepareAd, with adId as the placement
                    // name, before showing is tried.
                    if (!baseAd.isReady) {
                        AdPlacementManager.prepareAd(adId)
                    }
                    baseAd.showAdIfReady(activity, timeoutMs, false).takeIf { it }?.also { _ ->

                        val deafaultTitle = activity.getString(R.string.please_wait)

                        progressDialog = ProgressDialog(activity, deafaultTitle, false)

                        AppLogger.v { "InterstitialLoadingTT:: showProgressDialog: showDialog" }

                        progressDialog?.apply {
                            // A failure to show the dialog is printed and ignored, and the ad is
                            // still scheduled.
                            try {
                                if (!isShowing) {
                                    CapacityUtils.showDialog(this)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        mainHandler.postDelayed(timeoutRunnable, 500)

                        host.addDestroyListener(lifecycleObserver)

                    }
                }
            } ?: false

        if (success.not()) {
            AppLogger.v { "InterstitialLoadingTT:: subscribeIntAd: no ad" }
            onLoaded?.invoke(false)
            onFailed?.invoke(false)
        }

    }

}

/*
 * Loads and shows one AdMob interstitial for a unit id on top of InterstitialAdBase. The loader
 * from createLoader sets loading2, opens a cycle on eventTracker and calls InterstitialAd.load
 * with loadCallback. loadCallback either stores the ad and attaches fullScreenCallback and
 * paidEventListener, or clears it and reports the error. isLoaded depends only on interstitialAd,
 * which is cleared once the ad is on screen, and dismissal requests the next load.
 */
package ads.admob

import analytics.EventAgent
import analytics.LogLevelChecker
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.ads2.AdErrorCode
import app.ads2.AdType
import app.ads2.InterstitialAdBase
import app.ads3.AdLoadable
import com.android.billingclient.api.AdErrorText
import com.synerix.android.admob.consent.ConsentManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import paid.PaidEventListener
import adshow.LastShownTimer

class InterstitialAdDecoration internal constructor(
    context: Context,
    private val adUnitId: String
) : InterstitialAdBase<Unit>(context, adUnitId) {

    /**
     * True from the loader's onFinish until either load callback runs; it backs both isLoading
     * overrides.
     */
    private var loading2 = false

    /**
     * Set while an ad is on screen and reset on dismissal or a failed show.
     */
    private var showing = false

    private var interstitialAd: InterstitialAd? = null

    private var mediationAdapterName: String? = null

    private val eventTracker = AdLoadTracker(context, AdType.INTERSTITIAL)

    companion object{
        // Static, so one callback is shared by every instance and is invoked with true after any
        // of them loads an ad.
        var onLoadedCallback: ((Boolean) -> Unit)? = null
    }

    override fun hasConsent(): Boolean {
        return ConsentManager.getInstance(context).disabled
    }

    override fun isLoaded(): Boolean {
        return interstitialAd != null
    }

    override fun isLoading(): Boolean = loading2

    override fun startLoad(enforce: Boolean) {
        loadAd(enforce)
    }

    private val paidEventListener: OnPaidEventListener = PaidEventListener(context, this)

    private val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdClicked() {
            if (LogLevelChecker.isLoggable(3)) {
                Log.d("InterstitialAdDecoration", "onAdClicked $placement $unitId")
            }
            val bundle = extra
            if (context != null) {
                if (LogLevelChecker.isLoggable(3)) {
                    Log.d("EventAgent", "event=ad_click_c, bundle=$bundle")
                }
                EventAgent.listener?.invoke("ad_click_c", bundle)
            }
            adOptions?.onAdOpened()
            showHelper.reset()
        }

        override fun onAdDismissedFullScreenContent() {
            if (LogLevelChecker.isLoggable(3)) {
                Log.d("InterstitialAdDecoration", "onAdDismissedFullScreenContent($placement:$unitId)")
            }
            val bundle = extra
            if (context != null) {
                if (LogLevelChecker.isLoggable(3)) {
                    Log.d("EventAgent", "event=ad_close_c, bundle=$bundle")
                }
                EventAgent.listener?.invoke("ad_close_c", bundle)
            }
            // The next load is requested before adOptions.onAdClosed is notified.
            loadAd(false)
            adOptions?.onAdClosed()
            showing = false
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            if (LogLevelChecker.isLoggable(3)) {
                Log.d("InterstitialAdDecoration", "onAdFailedToShowFullScreenContent: ${AdErrorText.describe(adError)}")
            }
            // interstitialAd is kept here, so isLoaded stays true after a failed show.
            showing = false
        }

        override fun onAdShowedFullScreenContent() {
            // Clearing the ad first makes isLoaded false as soon as the ad is on screen.
            interstitialAd = null
            if (LogLevelChecker.isLoggable(3)) {
                Log.d("InterstitialAdDecoration", "onAdShowedFullScreenContent($placement:$unitId)")
            }
            loaded = true
            val bundle = extra
            if (context != null) {
                if (LogLevelChecker.isLoggable(3)) {
                    Log.d("EventAgent", "event=ad_impression_c, bundle=$bundle")
                }
                EventAgent.listener?.invoke("ad_impression_c", bundle)
            }

            adOptions?.onAdImpression()
            showing = true
            showing = true
            LastShownTimer.lastShown = System.currentTimeMillis()
        }
    }

    private val loadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            if (LogLevelChecker.isLoggable(5)) {
                Log.w("InterstitialAdDecoration", "onAdFailedToLoad($placement:$unitId) ${AdErrorText.describe(adError)}")
            }
            // Clearing both the ad and loading2 makes isLoaded and isLoading report false, so a
            // new load can be requested.
            interstitialAd = null
            loading2 = false
            eventTracker.logLoadFailed(adError.message)
            val code = adError.code
            val b = Bundle().apply {
                putString("unit_id", unitId)
                putInt("errorCode", code)
                // is_retry is 1 when the base class's retrying flag is set, else 0.
                putInt("is_retry", if (retrying) 1 else 0)
            }
            if (context != null) {
                if (LogLevelChecker.isLoggable(3)) {
                    Log.d("EventAgent", "event=ad_load_fail_c, bundle=$b")
                }
                EventAgent.listener?.invoke("ad_load_fail_c", b)
            }

            // Only codes 2 and 0 reach showHelper, as NETWORK_ERROR and INTERNAL_ERROR; every
            // other code maps to null and showHelper is not told.
            fun AdError.toInternalErrorCode() = when (code) {
                2 -> {
                    AdErrorCode.NETWORK_ERROR
                }
                0 -> {
                    AdErrorCode.INTERNAL_ERROR
                }
                else -> null
            }

            adError.toInternalErrorCode()?.let { showHelper.onError(it) }
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            if (LogLevelChecker.isLoggable(3)) {
                Log.d("InterstitialAdDecoration", "onAdLoaded($placement:$unitId)")
            }
            loading2 = false
            interstitialAd = ad
            // Holds the class name of the mediation adapter that served the ad, or null when the
            // response info is missing.
            mediationAdapterName = ad.responseInfo?.mediationAdapterClassName
            interstitialAd?.fullScreenContentCallback = fullScreenCallback
            interstitialAd?.setOnPaidEventListener(paidEventListener)
            // Invoked once the ad is held, so the callback sees isLoaded true and can show it.
            onLoadedCallback?.invoke(true)
            val bundle = extra
            // Adds is_retry to the bundle returned by extra before sending it.
            bundle.putInt("is_retry", if (retrying) 1 else 0)
            if (context != null) {
                if (LogLevelChecker.isLoggable(3)) {
                    Log.d("EventAgent", "event=ad_load_success_c, bundle=$bundle")
                }
                EventAgent.listener?.invoke("ad_load_success_c", bundle)
            }
            // A base class field set to wall-clock milliseconds at each successful load.
            lastLoadTime = System.currentTimeMillis()
            eventTracker.logLoadSuccess()
            adOptions?.onAdReceived(this@InterstitialAdDecoration)
        }
    }

    override fun createLoader(): AdLoadable {
        return object : AdLoadable {
            override fun isLoading(): Boolean = loading2

            override fun onFinish() {
                loading2 = true
                LogLevelChecker.log("InterstitialAdDecoration", "Start loading($placement:$unitId)...")
                eventTracker.logLoadStart()
                // The result arrives asynchronously through loadCallback, and loading2 stays true
                // until then.
                InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), loadCallback)
            }
        }
    }

    override fun createAd() {
        // Leave this method body empty.
    }

    override fun showInterstitial(activity: Activity?) {
        if (interstitialAd == null) {
            if (LogLevelChecker.isLoggable(6)) {
                Log.e(
                    "InterstitialAdDecoration",
                    "onInterstitialAdShow failed, context=$activity, mInterstitialAd=$interstitialAd"
                )
            }
        } else {
            // A null activity returns without showing; a missing ad only logs an error above.
            interstitialAd?.show(activity ?: return)
        }
    }
}

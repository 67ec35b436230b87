/*
 * Loads, caches and shows one AdMob app-open ad for the whole process, mainly when the app comes
 * back to the foreground. Construction registers the object for activity lifecycle callbacks,
 * which track the current activity, and with ProcessLifecycleOwner, whose ON_START runs onStart.
 * onStart checks the start switch and the blacklist before calling canShow. preloadAd fills
 * appOpenAd through AppOpenAd.load, and fullScreenCallback clears it after it is shown. Every show
 * attempt posts an "ad_about_to_show" event, either marked as an impression or carrying the status
 * that explains why nothing was shown.
 */
package com.synerix.android.admob.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.android.billingclient.api.AdErrorText
import com.synerix.android.admob.consent.ConsentManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.mediation.MediationExtrasReceiver

import app.ads2.BaseAd
import app.ads2.AdType
import app.ads2.Orientation
import ads.admob.AdLoadTracker
import analytics.EventAgent
import adevent.EventStatus
import analytics.LogLevelChecker

import java.util.Date

class AppOpenAdDecoration(val application: Application, private val adUnitId: String) :
    BaseAd(adUnitId), Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Null until onAdLoaded; reset to null when the ad is dismissed or fails to show.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * True from the start of AppOpenAd.load until either load callback runs; it blocks overlapping
     * loads and makes reportNotReadyStatus report LOAD_NOT_COMPLETED.
     */
    private var isLoading = false
    /**
     * Wall-clock milliseconds of the last successful load; while it is 0, isCacheValid fails
     * because the difference is the full current time.
     */
    private var loadTime: Long = 0
    /**
     * The last activity to be created, started or resumed; canShow uses it as the show target.
     */
    private var currentActivity: Activity? = null
    private var showCallback: (() -> Unit)? = null
    /**
     * Each entry is added to the next ad request as a network extras bundle keyed by its adapter
     * class.
     */
    var networkExtras: HashMap<Class<out MediationExtrasReceiver>, Bundle> = HashMap()
    /**
     * 1 means portrait and 2 means landscape, as set by setOrientation.
     */
    private var orientation: Int = 1
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val loadTracker = AdLoadTracker(application, AdType.APP_OPEN)

    private val timeoutRunnable = Runnable {
    }

    /**
     * Checks whether the ad was loaded less than [hours] hours ago.
     */
    private fun isCacheValid(hours: Int): Boolean {
        // Example: loaded 3 h ago gives 10,800,000 ms, which is under 4 × 3,600,000 = 14,400,000,
        // so the cache is valid; at exactly 4 h the strict comparison fails.
        var dateDifference = (Date().time - this.loadTime)
        var numMilliSecondsPerHour: Long = 3600000
        return dateDifference < (numMilliSecondsPerHour * hours)
    }

    override val isReady: Boolean
        get() = this.appOpenAd != null && this.isCacheValid(4)

    /**
     * Returns the base flag loaded, which this class sets true in onAdShowedFullScreenContent and
     * false when content is dismissed or fails to show.
     */
    fun isLoaded(): Boolean {
        return loaded
    }

    override fun setOrientation(orientation: Orientation) {
        // Landscape maps to 2 and every other orientation to 1; the new value also triggers a
        // preload.
        val adxOrientation = if (orientation == Orientation.Landscape) 2 else 1
        this.orientation = adxOrientation
        this.preloadAd(adxOrientation)
    }

    override fun canShow(): Boolean {
        LogLevelChecker.log("AppOpenAdDecoration", "=================== show ================")
        val isReady = isReady
        LogLevelChecker.log("AppOpenAdDecoration", "Check open ad: isShowing=$loaded, isReady=$isReady, currentActivity=${this.currentActivity}")

        // The shared veto runs first, and when it returns true nothing is reported or preloaded.
        if (interceptCheck?.invoke() == true) {
            if (LogLevelChecker.isLoggable(5)) {
                Log.w("AppOpenAdDecoration", "AppOpenAdDecoration Ad was intercepted $placement $adUnitId")
            }
            return false
        }
        // Here loaded means an ad is on screen, so a second show is blocked until the first one
        // closes.
        if (!loaded && isReady && currentActivity != null) {
            LogLevelChecker.log("AppOpenAdDecoration", "show open ad!${currentActivity?.javaClass}")
            showCallback = null
            val bundle = Bundle().apply {
                putString("unit_id", adUnitId)
                putInt("code", 0)
                putBoolean("impression", true)
            }
            EventAgent.onEvent(application, "ad_about_to_show", bundle)
            val ad = appOpenAd
            // Shows on the tracked activity; fullScreenCallback was attached in onAdLoaded.
            ad?.show(this.currentActivity!!)
            return true
        } else {
            // Records why no ad was shown, then starts a load for the next attempt.
            reportNotReadyStatus()
            preloadAd(orientation)
            if (currentActivity != null) {
                LogLevelChecker.log("AppOpenAdDecoration", "show direct ad!")
            }
        }
        return false
    }

    /**
     * Unlike canShow, this skips interceptCheck and currentActivity, uses the caller's activity,
     * and reattaches fullScreenCallback before showing.
     */
    override fun showAd(activity: Activity, checkCache: Boolean): Boolean {
        LogLevelChecker.log("AppOpenAdDecoration", "=================== show with specify activity ================")
        val isReady = isReady
        LogLevelChecker.log("AppOpenAdDecoration", "Check open ad: isShowing=$loaded, isReady=$isReady, currentActivity=${this.currentActivity}")

        if (!loaded && isReady) {
            LogLevelChecker.log("AppOpenAdDecoration", "show open ad!${activity.javaClass}")
            showCallback = showCallback
            val status = EventStatus.SUCCESS
            val bundle = Bundle().apply {
                putString("unit_id", adUnitId)
                putInt("code", status.ordinal)
                putBoolean("impression", true)
            }
            EventAgent.onEvent(application, "ad_about_to_show", bundle)
            appOpenAd?.fullScreenContentCallback = fullScreenCallback
            appOpenAd?.show(activity)
            return true
        } else {
            reportNotReadyStatus()
            preloadAd(orientation)
        }
        return false
    }


    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        this.currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        val current = currentActivity
        // Compares classes, not instances: destroying any activity of the same class clears the
        // reference, while destroying one of another class leaves it.
        if (current != null && current::class.qualifiedName == activity::class.qualifiedName)
            this.currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        this.currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {
        this.currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The switch lives in the companion, so turning it off stops foreground shows for every
        // instance.
        if (!showOnStartEnabled) {
            LogLevelChecker.log("AppOpenAdDecoration", "Start时展示开屏广告 开关为: $showOnStartEnabled")
            return
        }
        val simpleName = this.currentActivity?.javaClass?.simpleName
        // Matches simple or fully qualified class names (App lists its own screens by the
        // latter); a null activity falls through and canShow reports SCENE_ABSENT.
        if (simpleName != null && (activityBlacklist.contains(simpleName) || activityBlacklist.contains(currentActivity?.javaClass?.name))) {
            LogLevelChecker.log("AppOpenAdDecoration", "黑名单页面 ,不展示")
            return
        }

        // Any Exception thrown by canShow is caught here and only logged as "ad_show_error".
        try {
            canShow()
        }
        catch (e: Exception) {
            EventAgent.onEvent(application, "ad_show_error", null)
        }
    }

    fun reportNotReadyStatus() {
        // The order of the checks picks the status. Example: not loading, ad held, loaded 5 h ago
        // gives CACHE_EXPIRED even if no activity is tracked. When every check passes, for
        // instance because an ad is on screen, no event is sent.
        val eventStatus =
            if (isLoading) EventStatus.LOAD_NOT_COMPLETED else if (appOpenAd == null) EventStatus.LOAD_FAILED else if (!isCacheValid(
                    4
                )
            ) EventStatus.CACHE_EXPIRED else if (currentActivity == null) EventStatus.SCENE_ABSENT else null
        if (eventStatus != null) {
            val bundle = Bundle().apply {
                putString("unit_id", adUnitId)
                putInt("code", eventStatus.ordinal)
                putBoolean("impression", false)
            }
            EventAgent.onEvent(application, "ad_about_to_show", bundle)
        }
    }

    private val paidEventListener = OnPaidEventListener {
    }
    var mediationAdapterClassName: String? = null

    /**
     * The default names go into the shared companion list on every construction. The object is
     * then registered with both the application and the process lifecycle.
     */
    init {
        activityBlacklist.add("IntAdActivity")
        activityBlacklist.add("OpenAdActivity")
        activityBlacklist.add("AppLovinInterstitialActivity")
        activityBlacklist.add("AppLovinFullscreenActivity")
        activityBlacklist.add("AdActivity")
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            LogLevelChecker.log("AppOpenAdDecoration", "onAdDismissedFullScreenContent")
            // Drops every pending message or runnable posted to mainHandler.
            mainHandler.removeCallbacksAndMessages(null)
            appOpenAd = null
            loaded = false
            adOptions?.onAdClosed()
            EventAgent.onEvent(application, "ad_close_c", extra)
            // Only dismissal reloads here; after a failed show, the next canShow or showAd call
            // starts the load.
            preloadAd(orientation)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            LogLevelChecker.log("AppOpenAdDecoration", "onAdFailedToShowFullScreenContent.adError: $adError")
            mainHandler.removeCallbacksAndMessages(null)
            appOpenAd = null
            loaded = false
            adOptions?.onAdClosed()
            EventAgent.onEvent(application, "ad_failed_to_show", extra)
        }

        override fun onAdShowedFullScreenContent() {
            LogLevelChecker.log("AppOpenAdDecoration", "onAdShowedFullScreenContent")
            // From here until dismissal or failure, canShow and showAd refuse to show again.
            loaded = true

            EventAgent.onEvent(application, "ad_impression_c", extra)
        }
    }


    private fun preloadAd(o: Int) {
        // MobileAds counts as initialized once its adapter status map is non-empty; any exception
        // counts as not initialized.
        val initialized = runCatching {
            MobileAds.getInitializationStatus()?.adapterStatusMap?.isNotEmpty() == true
        }.getOrElse { false }
        if (!initialized) {
            LogLevelChecker.log("AppOpenAdDecoration", "MobileAds.initialize() must be called prior to preload.")
            return
        }
        // Loading continues only when ConsentManager reports disabled; otherwise this returns
        // without logging.
        if (!ConsentManager.getInstance(application).disabled) {
            return
        }

        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading || isReady) {
            return
        }
        LogLevelChecker.log("AppOpenAdDecoration", "fetching open ad...")

        // Set before the request so calls made while loading return early.
        isLoading = true
        val requestBuilder = AdRequest.Builder()
        networkExtras.forEach {
            requestBuilder.addNetworkExtrasBundle(it.key, it.value)
        }

        LogLevelChecker.log("AppOpenAdDecoration", "adUnitId: $adUnitId orientation: $o")
        loadTracker.logLoadStart()
        AppOpenAd.load(
            application.applicationContext, adUnitId, requestBuilder.build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    LogLevelChecker.log("AppOpenAdDecoration", "onAdLoaded($placement:$adUnitId)")
                    appOpenAd = ad
                    ad.fullScreenContentCallback = fullScreenCallback
                    this@AppOpenAdDecoration.mediationAdapterClassName =
                        appOpenAd?.responseInfo?.mediationAdapterClassName
                    this@AppOpenAdDecoration.appOpenAd?.setOnPaidEventListener(paidEventListener)
                    // Starts the four-hour window that isReady and reportNotReadyStatus check.
                    loadTime = Date().time
                    isLoading = false
                    loadTracker.logLoadSuccess()
                    adOptions?.onAdReceived(this@AppOpenAdDecoration)
                    EventAgent.onEvent(application, "ad_load_success_c", extra)
                }

                /**
                 * Called when an app open ad has failed to load.
                 */
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    LogLevelChecker.log("AppOpenAdDecoration", "onAdFailedToLoad: ${AdErrorText.describe(loadAdError)}")
                    // Clearing the flag lets the next preloadAd retry; appOpenAd and loadTime keep
                    // their previous values.
                    isLoading = false
                    val errorCode = loadAdError.code
                    adOptions?.onAdFailed(errorCode, loadAdError.toString())
                    val bundle = Bundle()
                    bundle.putString("unit_id", adUnitId)
                    bundle.putInt("errorCode", errorCode)
                    loadTracker.logLoadFailed(loadAdError.message)
                    EventAgent.onEvent(application, "ad_load_fail_c", bundle)
                }
            }
        )
    }


    companion object {
        /**
         * Shared by all instances; onStart matches both simple and qualified class names against
         * it.
         */
        val activityBlacklist: ArrayList<String> = ArrayList()
        var showOnStartEnabled = true
        /**
         * Optional veto, consulted only by canShow.
         */
        var interceptCheck: (() -> Boolean)? = null

        fun addToBlacklist(activity: String) {
            activityBlacklist.add(activity)
        }

        /**
         * Filled by AdProviderFactory while holding a lock on this companion.
         */
        @Volatile
        var instance: AppOpenAdDecoration? = null
    }
}

/*
 * Shared load-and-show logic for interstitial ads, leaving the SDK ad object, the loader and the
 * show call to subclasses. loadAd checks consent and skips when a load is running or a loaded ad
 * is under an hour old; otherwise it reports an ad_load_c event. showAdWithDelay waits out the gap
 * since the last shown ad, then either shows a loaded ad or reports why it could not and starts a
 * load. The ShowHelper retries through startLoad(true) and is reset on each caller-started load
 * and after each show attempt that passes the delay check.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.ads3.AdLoadable
import java.util.concurrent.TimeUnit
import analytics.EventAgent
import analytics.LogLevelChecker
import logging.AppLogger
import adshow.LastShownTimer
import adshow.ShowHelper
import adshow.TimeEvent

abstract class InterstitialAdBase<AD>(
  val context: Context,
  unitId: String,
) : BaseAd(unitId) {
  private var loading = false
  protected var retrying: Boolean = false
  /**
   * Millisecond timestamp checked against the one-hour limit of 3,600,000 ms in both loadAd and
   * showAdWithDelay.
   */
  protected var lastLoadTime: Long = 0
  private val loader: AdLoadable by lazy { createLoader() }

  abstract fun isLoaded(): Boolean

  // Whether the ad is loading
  abstract fun isLoading(): Boolean

  val ad: AD by lazy { createAd() }

  abstract fun hasConsent(): Boolean

  /**
   * Returns early without consent or when no load is needed; otherwise it reports the load with
   * is_retry set to 1 or 0.
   */
  fun loadAd(isRetry: Boolean) {
    // 保存重试状态
    retrying = isRetry

    LogLevelChecker.log(TAG, "adId: $unitId")
    if (!hasConsent()) {
      LogLevelChecker.log(TAG, "ConsentStatus.UNKNOWN")
      return
    }

    // Skip while loading, or while a loaded ad is younger than an hour
    if (isLoading() || isLoaded() && !loading && System.currentTimeMillis() - lastLoadTime < 3600_000) {
      if (LogLevelChecker.isLoggable(3)) Log.d(TAG, "isLoading:${isLoading()}, isLoaded: ${isLoaded()}, $placement $unitId")
      return
    }

    // Only a caller-started load clears the helper; retries leave ShowHelper's state as it is.
    if (!isRetry) {
      showHelper.reset()
    }
    if (LogLevelChecker.isLoggable(3)) Log.d(TAG, "loading $placement $unitId")
    loading = false
    try {
      loader.onFinish()
    } catch (e: Exception){
      e.printStackTrace()
    }
    // extra is BaseAd's shared Bundle, so is_retry stays in it for any later reader of extra.
    val bundle = extra
    bundle.putInt("is_retry", (if (isRetry) 1 else 0))


    if (context != null) {
      if (LogLevelChecker.isLoggable(3)) Log.d("EventAgent", "event=ad_load_c, bundle=$bundle")
      EventAgent.listener?.invoke("ad_load_c", bundle)
    }

  }


  abstract fun createLoader(): AdLoadable


  abstract fun createAd(): AD
  val showHelper: ShowHelper by lazy {
    // Its callback reloads with startLoad(true), so these loads are marked as retries.
    ShowHelper { startLoad(true) }
  }
  abstract fun startLoad(isRetry: Boolean)

  override val isReady: Boolean
    get() = isLoaded()

  /**
   * A change of orientation starts a non-retry load; the orientation itself is not stored.
   */
  override fun setOrientation(orientation: Orientation) {
    loadAd(false)
  }

  /**
   * Returns true only when the delay has passed and an ad is loaded, without showing it. If the
   * delay has passed but nothing is loaded, it starts a load and returns false. With
   * onlyShowDirectAd it always returns false.
   */
  override fun showAdIfReady(activity: Activity, delaySeconds: Long, onlyShowDirectAd: Boolean): Boolean {
    if (!onlyShowDirectAd) {
      val expired = if (delaySeconds > 0) {
        val elapsed = System.currentTimeMillis() - LastShownTimer.lastShown
        AppLogger.log(TimeEvent(elapsed))
        // The conversion truncates: an elapsed 45,500 ms becomes 45 seconds, so with delaySeconds
        // 45 the gap has not passed, because it must exceed the delay.
        TimeUnit.SECONDS.convert(elapsed, TimeUnit.MILLISECONDS) > delaySeconds
      } else {
        true
      }
      if (expired) {
        if (isLoaded()) {
          return true
        }
        startLoad(false)
      }
    }
    return false
  }

  override fun showAdWithDelay(activity: Activity?, delaySeconds: Long, onlyShowDirectAd: Boolean): Boolean {
      var result = false
      // With onlyShowDirectAd nothing is shown, reported or loaded, and the result stays false.
      if (onlyShowDirectAd) {
        LogLevelChecker.log(TAG, "onlyShowDirectAd::true")
      } else {
        // Only show once the delay since the last shown ad has passed
        val expired = if (delaySeconds > 0) {
          val elapsed = System.currentTimeMillis() - LastShownTimer.lastShown
          AppLogger.log(TimeEvent(elapsed))
          TimeUnit.SECONDS.convert(elapsed, TimeUnit.MILLISECONDS) > delaySeconds
        } else {
          true
        }
        if (!expired) {
          return result
        }

        LogLevelChecker.log(TAG, "onlyShowDirectAd::isReady: ${isLoaded()}")
        if (isLoaded()) {
          LogLevelChecker.log(TAG, "show admob InterstitialAd")
          showInterstitial(activity)
          result = true
          // Code 0 marks an ad being shown. Failed attempts use 1 while loading, 4 when not
          // loading and the last load is at least an hour old, and 2 otherwise.
          val bundle = Bundle().apply {
            putString("unit_id", unitId)
            putInt("code", 0)
            putBoolean("impression", true)
          }

          if (context != null) {
            if (LogLevelChecker.isLoggable(3)) Log.d("EventAgent", "event=ad_about_to_show, bundle=$bundle")
            EventAgent.listener?.invoke("ad_about_to_show", bundle)
          }

        } else {
          LogLevelChecker.log(TAG, "show direct InterstitialAd")
          if (LogLevelChecker.isLoggable(3)) Log.d(TAG, "Interstitial Ad did not load $placement $unitId")
          result = false
          val isLoading = isLoading()
          val loggable = LogLevelChecker.isLoggable(3)
          if (isLoading) {
            val bundle = Bundle().apply {
              putString("unit_id", unitId)
              putInt("code", 1)
              putBoolean("impression", false)
            }

            if (context != null) {
              if (loggable) Log.d("EventAgent", "event=ad_about_to_show, bundle=$bundle")
              EventAgent.listener?.invoke("ad_about_to_show", bundle)
            }

          } else if (!loading && System.currentTimeMillis() - lastLoadTime >= 3600_000) {
            val bundle = Bundle().apply {
              putString("unit_id", unitId)
              putInt("code", 4)
              putBoolean("impression", false)
            }

            if (context != null) {
              if (loggable) Log.d("EventAgent", "event=ad_about_to_show, bundle=$bundle")
              EventAgent.listener?.invoke("ad_about_to_show", bundle)
            }
          } else {
            val bundle = Bundle().apply {
              putString("unit_id", unitId)
              putInt("code", 2)
              putBoolean("impression", false)
            }

            if (context != null) {
              if (loggable) Log.d("EventAgent", "event=ad_about_to_show, bundle=$bundle")
              EventAgent.listener?.invoke("ad_about_to_show", bundle)
            }
          }
          // Any show attempt without a loaded ad asks for a fresh, non-retry load.
          startLoad(false)
        }
        // Runs after every attempt that passed the delay check, whether or not it showed.
        showHelper.reset()
      }
      return result
    }


  abstract fun showInterstitial(activity: Activity?)

  /**
   * A zero delay skips the time check, so only the loaded state decides.
   */
  override fun showAd(activity: Activity, onlyShowDirectAd: Boolean): Boolean =
    showAdWithDelay(activity, 0, onlyShowDirectAd)

  companion object {
    private const val TAG = "BaseInterstitialAd"
  }

}

/*
 * Records one load cycle of a single ad format as analytics events sent to EventAgent.listener.
 * logLoadStart stores the start time and sends a start event. logLoadFailed or logLoadSuccess then
 * sends one end event, and the success event carries the load duration in half-second steps.
 * Nothing is sent while the shared enabled flag is false, and each instance sends at most one
 * start and one end event.
 */
package ads.admob

import analytics.EventAgent
import analytics.LogLevelChecker
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import app.ads2.AdType

class AdLoadTracker(private val context: Context, private val adType: AdType) {
    private var startTime: Long = -1
    private var startLogged = false
    private var endLogged = false

    /**
     * Gives the suffix for every event name; any AdType outside the five listed yields "unknow".
     */
    fun formatName(): String {
        return when (adType) {
            AdType.NATIVE -> "native"
            AdType.INTERSTITIAL -> "interstitial"
            AdType.APP_OPEN -> "open"
            AdType.REWARD -> "reward"
            AdType.BANNER -> "banner"
            else -> "unknow"
        }
    }

    fun logLoadStart() {
        if (!enabled || startLogged) {
            return
        }
        startLogged = true
        // Taken from the monotonic clock since boot. logLoadSuccess subtracts it, so this must run
        // first, or the duration is measured against -1.
        startTime = SystemClock.elapsedRealtime()
        val name = "ad_load_start_${formatName()}"
        if (context != null) {
            if (LogLevelChecker.isLoggable(3)) {
                Log.d("EventAgent", "event=$name, bundle=null")
            }
            EventAgent.listener?.invoke(name, null)
        }
    }

    fun logLoadFailed(errorMessage: String?) {
        if (!enabled || endLogged) {
            return
        }
        // Failure and success share endLogged, so whichever comes first is the only end event this
        // tracker ever sends.
        endLogged = true
        val name = "ad_load_fail_new_${formatName()}"
        val type = if (errorMessage.isNullOrEmpty()) {
            "non"
        } else {
            errorMessage
        }
        val bundle = Bundle().apply {
            putString("type", type)
        }
        if (context != null) {
            if (LogLevelChecker.isLoggable(3)) {
                Log.d("EventAgent", "event=$name, bundle=$bundle")
            }
            EventAgent.listener?.invoke(name, bundle)
        }
    }

    fun logLoadSuccess() {
        if (!enabled || endLogged) {
            return
        }
        endLogged = true
        val diff = (SystemClock.elapsedRealtime() - startTime)
        // Elapsed time in half-second units
        val unit = diff / 500
        // Example: 2750 ms gives unit 5 by integer division and type "2.5s". From 30500 ms (unit
        // 61) the type is "over time", and from 180500 ms (unit 361) it is "unusual time".
        val type = when {
            unit > 360 -> {
                "unusual time"
            }
            unit > 60 -> {
                "over time"
            }
            else -> {
                "${unit * 0.5}s"
            }
        }
        val name = "ad_load_success_${formatName()}"
        val bundle = Bundle().apply {
            putString("type", type)
        }
        if (context != null) {
            if (LogLevelChecker.isLoggable(3)) {
                Log.d("EventAgent", "event=$name, bundle=$bundle")
            }
            EventAgent.listener?.invoke(name, bundle)
        }
    }

    companion object {
        /**
         * Shared by every tracker and false until set elsewhere, so by default no tracker logs
         * anything.
         */
        var enabled = false
    }
}

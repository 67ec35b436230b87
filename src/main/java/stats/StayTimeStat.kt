package stats

import android.os.Bundle
import android.os.SystemClock
import logging.AppLogger

/**
 * Measures how long something stays, from creation until end(), and reports it as the named event
 * with the time in milliseconds.
 */
class StayTimeStat(private val eventName: String) {
    private val startTime = SystemClock.elapsedRealtime()

    fun end() {
        val stayTime = SystemClock.elapsedRealtime() - startTime
        AppLogger.logEvent(eventName, Bundle().apply { putLong("time", stayTime) })
    }
}

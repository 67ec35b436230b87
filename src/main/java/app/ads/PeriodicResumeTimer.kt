/*
 * Fires onPeriodGet after a wait that is measured only while resumed: pause banks the time since
 * the last resume, and resume schedules the rest. With periodTime 0 it fires once after delayTime;
 * otherwise it fires every periodTime. Each run resets the banked time, and the callback runs on
 * the Timer's thread.
 */
package app.ads

import android.os.SystemClock
import java.util.Timer
import java.util.TimerTask
import logging.AppLogger
import app.numbers.NumberUtils

class PeriodicResumeTimer(private val delayTime: Long, private val periodTime : Long, private val onPeriodGet: () -> Unit) {
    private var startTime = 0L
    private var grandTotalTime = 0L
    var timer = Timer()


    @Synchronized
    fun pause() {
        grandTotalTime += SystemClock.elapsedRealtime() - startTime
        AppLogger.v { "LifecycleSurviveEvent pause: grandTotalTime: $grandTotalTime" }
        timer.cancel()

    }

    @Synchronized
    fun resume() {
        AppLogger.v{"resume: "}
        timer.cancel()
        // A cancelled java.util.Timer cannot schedule again, so each resume makes a new one.
        timer = Timer()
        startTime = SystemClock.elapsedRealtime()
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                AppLogger.v { "run: onPeriodGet" }
                synchronized(this@PeriodicResumeTimer) {
                    grandTotalTime = 0L
                    startTime = SystemClock.elapsedRealtime()
                }
                onPeriodGet()
            }
        }
        when (periodTime) {
            0L -> {
                val delay = NumberUtils.atLeast(delayTime - grandTotalTime, 0L)
                AppLogger.v { "LifecycleSurviveEvent resume2: delay: $delay" }
                timer.schedule(task, delay)
            }
            else -> {
                // For example, periodTime 60000 with 20000 banked gives a first run after 40000,
                // then a run every 60000.
                val delay = NumberUtils.atLeast(periodTime - grandTotalTime, 0L)
                AppLogger.v { "LifecycleSurviveEvent resume1: delay: $delay, period: $periodTime" }
                timer.schedule(task, delay, periodTime)
            }
        }
    }

}

/*
 * Tracks how long the app stays alive with two PeriodicResumeTimers. timer20s runs Over20Handler,
 * which counts ticks up to 30 per day and saves them in shared preferences as "day_count".
 * timer60s runs Over60Handler, which sets over60Reached. initialize restores today's count and
 * resumes both timers, and ActivityResumeHandler pauses them under the same conditions.
 * application must be set before ticks arrive; otherwise the handlers skip counting and the
 * Firebase events.
 */
package app.ads

import analytics.AnalyticsEvent
import android.app.Application
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLogger
import java.util.Calendar

object SurviveTimeTracker {

    var application: Application? = null

    var todayCount = 0
    var over60Reached = false

    val timer20s = PeriodicResumeTimer(20000L, 20000L, Over20Handler)
    val timer60s = PeriodicResumeTimer(60000L, 0L, Over60Handler)

    fun initialize(context: Application) {
        val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val sp = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
        val surviveTimeCount = sp.getString("cache_survive_time_count", "")
        if (!surviveTimeCount.isNullOrEmpty()) {
            val split = surviveTimeCount.split("_")
            // Any saved value that does not split into exactly two parts gives day 0, which never
            // equals DAY_OF_MONTH (1 to 31), so the count resets.
            val savedDay = if (split.size == 2) {
                split[0].toIntOrNull() ?: 0
            } else 0
            if (savedDay != currentDay) {
                todayCount = 0
            } else {
                // Indexing is safe here because a matching day implies the split had two parts;
                // for example, "14_7" read on the 14th gives 7, and read on the 15th gives 0.
                todayCount = split[1].toIntOrNull() ?: 0
            }
        } else {
            todayCount = 0
        }
        AppLogger.eventBus.log(TodayCountLogMessage)
        // Resumed only below the daily cap of 30 ticks; once the count reaches 30, the 20-second
        // timer stays idle.
        if (todayCount < 30) {
            timer20s.resume()
        }
        // over60Reached lives only in memory, so it is false at each process start.
        if (!over60Reached) {
            timer60s.resume()
        }
    }

    object TodayCountLogMessage : Function0<String> {
        override fun invoke() = "onAppStart: todayCount: $todayCount"
    }

    object Over20Handler : Function0<Unit> {
        override fun invoke() {
            AppLogger.eventBus.log(PeriodTimerLogMessage)
            application?.run {
                // The count rises only when application is set, but the log entry above is written
                // regardless.
                todayCount++
                FirebaseAnalytics.getInstance(this).logEvent("life_survive_20", null)
                AppLogger.eventBus.log(AnalyticsEvent("life_survive_20", null))
                val cal = Calendar.getInstance()
                val d = cal.get(Calendar.DAY_OF_MONTH)
                // Day of month and count are joined by an underscore, e.g. "14_7", the format that
                // initialize parses back.
                val countStr = "${d}_$todayCount"
                getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
                    .putString("cache_survive_time_count", countStr)
                    .apply()
                // Cancels timer20s.timer under its lock on the 30th tick, using the count just
                // incremented.
                if (todayCount >= 30) {
                    synchronized(timer20s) {
                        timer20s.timer.cancel()
                    }
                }
            }
        }
    }

    object Over60Handler : Function0<Unit> {
        override fun invoke() {
            AppLogger.eventBus.log(MinuteTimerLogMessage)
            // Set before the application check, so the flag flips even when no context is
            // available.
            over60Reached = true
            application?.run {
                FirebaseAnalytics.getInstance(this).logEvent("life_survive_over_60", null)
                AppLogger.eventBus.log(AnalyticsEvent("life_survive_over_60", null))
            }
        }
    }
}

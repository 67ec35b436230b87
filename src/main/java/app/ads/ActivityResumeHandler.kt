/*
 * Logs two stop messages, then pauses the 20-second timer while today's count is under 30 and the
 * 60-second timer until its mark is reached.
 */
package app.ads

import android.app.Activity
import logging.AppLogger

internal val ActivityResumeHandler: (Activity) -> Unit = {
    AppLogger.eventBus.log(ActivityStopLogMessage)
    AppLogger.eventBus.log(AppStopLogMessage)
    if (SurviveTimeTracker.todayCount < 30) {
        SurviveTimeTracker.timer20s.pause()
    }
    if (!SurviveTimeTracker.over60Reached) {
        SurviveTimeTracker.timer60s.pause()
    }
}

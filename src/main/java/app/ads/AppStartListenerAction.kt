package app.ads

import android.app.Activity
import android.app.Application
import logging.AppLogger

/**
 * Calls SurviveTimeTracker.initialize on every invoke; the activity argument is ignored.
 */
class AppStartListenerAction(val application: Application) : (Activity) -> Unit {

    override fun invoke(it: Activity) {
        AppLogger.v { "init: onAppStartListener" }
        SurviveTimeTracker.initialize(application)
    }

}

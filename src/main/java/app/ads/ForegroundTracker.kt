/*
 * Turns activity lifecycle callbacks into app-level start and stop events by counting started and
 * resumed activities. onAppStartListener fires when the started count rises to 1 while a start is
 * pending. onAppStopListener fires when the started count reaches 0 after the resumed count has
 * dropped to 0. Switching from activity A to activity B fires neither, because B resumes before A
 * stops, and that resume clears appStopPending.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ForegroundTracker(application: Application, private val onAppStartListener: (Activity) -> Unit, private val onAppStopListener: (Activity) -> Unit) {

    private var startedActivityCount = 0
    private var resumedActivityCount = 0
    /**
     * Both flags start true, so the very first start fires, and so does a stop that comes before
     * any resume.
     */
    private var appStopPending = true
    private var appStartPending = true

    private fun checkAppStop(activity: Activity) {
        if (startedActivityCount == 0 && appStopPending) {
            onAppStopListener.invoke(activity)
            // Re-arms the start event for the next return to the foreground.
            appStartPending = true
        }
    }

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            override fun onActivityPaused(activity: Activity) {
                if (--resumedActivityCount == 0) {
                    appStopPending = true
                    checkAppStop(activity)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                if (++resumedActivityCount == 1 && appStopPending) {
                    appStopPending = false
                }
            }

            override fun onActivityStarted(activity: Activity) {
                if (++startedActivityCount == 1 && appStartPending) {
                    onAppStartListener(activity)
                    appStartPending = false
                }
            }

            override fun onActivityStopped(activity: Activity) {
                --startedActivityCount
                checkAppStop(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        })
    }

}

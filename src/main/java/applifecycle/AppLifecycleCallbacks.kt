/*
 * Every activity lifecycle event goes through one trace helper that builds "<activity simple class
 * name> <event>" and writes it to logcat, AppLogger, both or neither, depending on two flags fixed
 * at construction.
 */
package applifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import logging.AppLogger

/**
 * Logs the activities' lifecycle: to logcat when [debug] is set, through AppLogger when
 * [enabled] is set.
 */
class AppLifecycleCallbacks(
    private val application: Application,
    private val debug: Boolean,
    private val enabled: Boolean
) : Application.ActivityLifecycleCallbacks {

    /**
     * Each flag is checked on its own, so with both set an event goes to both sinks. The text is
     * built even when both flags are off.
     */
    private fun trace(activity: Activity, event: String) {
        val text = "${activity.javaClass.simpleName} $event"
        if (debug) Log.d("AppLifecycle", text)
        if (enabled) AppLogger.d { "AppLifecycle:: $text" }
    }

    /**
     * Each override only passes a fixed label, e.g. a paused MainActivity gives the text
     * "MainActivity onPause", and AppLogger gets "AppLifecycle:: MainActivity onPause".
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = trace(activity, "onCreate")
    override fun onActivityStarted(activity: Activity) = trace(activity, "onStart")
    override fun onActivityResumed(activity: Activity) = trace(activity, "onResume")
    override fun onActivityPaused(activity: Activity) = trace(activity, "onPause")
    override fun onActivityStopped(activity: Activity) = trace(activity, "onStop")
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = trace(activity, "onSaveInstanceState")
    override fun onActivityDestroyed(activity: Activity) = trace(activity, "onDestroy")
}

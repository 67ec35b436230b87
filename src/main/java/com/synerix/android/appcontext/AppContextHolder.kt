/*
 * Run by androidx.startup, it stores the application context in a static field and registers
 * itself for activity lifecycle callbacks. currentActivity then follows the activity most recently
 * created, started or resumed. Pausing or stopping leaves the reference in place, so readers can
 * get an activity that is not in the foreground, or null.
 */
package com.synerix.android.appcontext

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer

class AppContextHolder : Initializer<Unit>, Application.ActivityLifecycleCallbacks {

    companion object {
        lateinit var appContext: Context

        @SuppressLint("StaticFieldLeak")
        var currentActivity: Activity? = null



    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context) {
        // Must run before any appContext read, or the lateinit read throws.
        appContext = context.applicationContext
        (appContext as? Application)?.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears only when the destroyed activity is the tracked one, so a newer activity recorded
        // in the meantime is kept.
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

}

package app.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLogger

/** Logs an event to Firebase Analytics and to the app's event log. */
object FirebaseAnalyticsUtils {
    @JvmStatic
    fun log(context: Context?, name: String, params: Bundle?) {
        if (context == null) return
        FirebaseAnalytics.getInstance(context).logEvent(name, params)
        AppLogger.logEvent(name, params)
    }
}

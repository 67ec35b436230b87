/*
 * Sends a named event with an optional bundle to Firebase Analytics and mirrors it on the app's
 * log bus.
 */
package app.ads

import analytics.AnalyticsEvent
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLogger

internal class AnalyticsEventLogger(val context: Context?) : Function2<String, Bundle?, Unit> {
    override fun invoke(event: String, bundle: Bundle?) {
        // A null context skips both the Firebase call and the log entry.
        context?.run {
            FirebaseAnalytics.getInstance(this).logEvent(event, bundle)
            AppLogger.eventBus.log(AnalyticsEvent(event, bundle))
        }
    }
}

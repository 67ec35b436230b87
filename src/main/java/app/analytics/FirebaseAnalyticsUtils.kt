package app.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs a named analytics event with its optional parameters through Firebase Analytics.
 */
object FirebaseAnalyticsUtils {
    fun log(context: Context, name: String, params: Bundle?) {
        FirebaseAnalytics.getInstance(context).logEvent(name, params)
    }
}

package app.analytics

import android.content.Context
import android.os.Bundle

/**
 * Holds the optional analytics logger and the application [appContext].
 */
object AnalyticsHolder {
    /**
     * Both stay null until assigned at runtime; readers must handle null.
     */
    var logger: AnalyticsLogger? = null
    var appContext: Context? = null

    /** Passes the event to the logger; nothing happens while either field is null. */
    fun reportEvent(name: String, params: Bundle) {
        appContext?.let { logger?.logEvent(it, name, params) }
    }
}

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

    /**
     * Logs one event through the logger; nothing is sent before both are set.
     */
    fun reportEvent(name: String, params: Bundle) {
        val context = appContext ?: return
        logger?.logEvent(context, name, params)
    }
}

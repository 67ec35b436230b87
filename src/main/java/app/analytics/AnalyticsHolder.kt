package app.analytics

import android.content.Context

/**
 * Holds the optional analytics logger and the application [appContext].
 */
object AnalyticsHolder {
    /**
     * Both stay null until assigned at runtime; readers must handle null.
     */
    var logger: AnalyticsLogger? = null
    var appContext: Context? = null
}

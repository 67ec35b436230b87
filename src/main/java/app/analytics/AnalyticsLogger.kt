package app.analytics

import android.content.Context
import android.os.Bundle

/**
 * Analytics hook through which events are logged.
 */
interface AnalyticsLogger {
    fun logEvent(context: Context, eventName: String, params: Bundle)

    /**
     * Only a value is passed; no property name is given.
     */
    fun setUserProperty(context: Context, value: String)
}

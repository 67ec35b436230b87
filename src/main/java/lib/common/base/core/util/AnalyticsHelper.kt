package lib.common.base.core.util

import analytics.EventTracker
import android.content.Context

/** Sends one analytics event without parameters. */
object AnalyticsHelper {
    fun logEvent(context: Context, name: String) = EventTracker.config(name) {}
}

package androidx.emoji2.text

import android.os.Bundle
import analytics.AnalyticsEvent
import logging.AppLogger

/** Records an analytics event in the app's log. */
object h_2 {
    @JvmStatic
    fun a(name: String?, params: Bundle?, logger: AppLogger) = logger.log(AnalyticsEvent(name, params))
}

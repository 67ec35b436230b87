package analytics

import android.os.Bundle

/** A log record of an analytics event: its name and parameters. */
class AnalyticsEvent(val name: String?, val params: Bundle?) : () -> Any {
    override fun invoke(): Any = "event: $name $params"
}

typealias EventLogMessage = AnalyticsEvent

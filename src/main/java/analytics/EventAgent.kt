package analytics

import android.content.Context
import android.os.Bundle

/**
 * Holds the application context for analytics and the listener that ad events are passed to.
 */
object EventAgent {
    lateinit var appContext: Context

    /** Receives each event name with its parameters; null drops the events. */
    var listener: ((String, Bundle?) -> Unit)? = null
}

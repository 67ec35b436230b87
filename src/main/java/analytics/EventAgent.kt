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

    /** Passes one event to [listener]; the context is the caller's and is not needed to log. */
    fun onEvent(context: Context?, name: String, params: Bundle?) {
        listener?.invoke(name, params)
    }
}

package appstate

import android.content.Context

/**
 * Holds the application context; set by App at startup.
 */
object ContextStore {
    lateinit var appContext: Context
}

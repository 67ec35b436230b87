package push

import android.content.Context

/**
 * Holds what push messaging needs: the application context and the latest token.
 */
object MessagingHelper {
    lateinit var appContext: Context
    var token: String? = null
}

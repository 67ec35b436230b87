/*
 * Turns a block-filled Bundle into one event. It goes to Firebase Analytics only when an app
 * context is set, and always to the app log.
 */
package analytics

import android.os.Bundle
import app.embed.AppHooks
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLogger

/**
 * Sends one named event whose parameters the block puts into a new Bundle.
 */
object EventTracker {
    fun config(name: String, block: Bundle.() -> Unit) {
        val bundle = Bundle().apply(block)
        AppHooks.context?.let { FirebaseAnalytics.getInstance(it).logEvent(name, bundle) }
        AppLogger.logEvent(name, bundle)
    }

    /**
     * Copies params into a fresh Bundle, so the caller's Bundle is not the one logged.
     */
    fun logEvent(name: String, params: Bundle) = config(name) { putAll(params) }

    fun track(name: String, params: Bundle) = logEvent(name, params)

    fun logAllPvEvent(name: String, params: Bundle) = logEvent(name, params)
}

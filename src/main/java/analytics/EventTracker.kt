package analytics

import android.os.Bundle
import androidx.emoji2.text.h_2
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
        h_2.a(name, bundle, AppLogger)
    }

    fun logEvent(name: String, params: Bundle) = config(name) { putAll(params) }

    fun track(name: String, params: Bundle) = logEvent(name, params)

    fun logAllPvEvent(name: String, params: Bundle) = logEvent(name, params)
}

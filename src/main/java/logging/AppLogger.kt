package logging

import android.os.Bundle
import android.util.Log
import analytics.AnalyticsEvent

/**
 * The app's one logger. A message is a function that builds the text, so nothing is built while
 * logging is off. Events logged here are records only: they are sent to analytics by their callers.
 */
object AppLogger {
    private const val TAG = "AppLogger"

    /** Set by [logconfig.LoggerInitializer]. */
    @Volatile
    var enabled = true

    /** The names under which callers reach this logger. */
    @JvmField
    val instance: AppLogger = this

    @JvmField
    val eventBus: AppLogger = this

    @JvmField
    val logger: AppLogger = this

    fun log(message: () -> Any?) = print(Log.INFO, message)

    fun v(message: () -> Any?) = print(Log.VERBOSE, message)

    fun d(message: () -> Any?) = print(Log.DEBUG, message)

    fun debug(message: () -> Any?) = print(Log.DEBUG, message)

    fun info(message: () -> Any?) = print(Log.INFO, message)

    fun error(message: () -> Any?) = print(Log.ERROR, message)

    fun e(message: () -> Any?) = print(Log.ERROR, message)

    fun logEvent(name: String?, params: Bundle?) = log(AnalyticsEvent(name, params))

    fun reportEvent(name: String?, params: Bundle?) = log(AnalyticsEvent(name, params))

    fun send(event: AnalyticsEvent) = log(event)

    private fun print(priority: Int, message: () -> Any?) {
        if (enabled) Log.println(priority, TAG, message().toString())
    }
}

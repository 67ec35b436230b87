package analytics

import android.util.Log
import logging.AppLogger

/** Gate for the ad code's android.util.Log output: it follows the app logger's switch. */
object LogLevelChecker {
    /** Whether a message of this android.util.Log priority is written: any, while logging is on. */
    fun isLoggable(priority: Int): Boolean = AppLogger.enabled

    /** Writes a debug message under [tag] when debug output is on. */
    fun log(tag: String, message: String) {
        if (isLoggable(Log.DEBUG)) Log.d(tag, message)
    }
}

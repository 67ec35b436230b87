package app.common.log.event.agent

import logging.AppLogger

/** Writes an event line to the app's log. */
object EventAgent {
    fun logEvent(message: String) = AppLogger.d { message }
}

/*
 * Forwards an already-built message to AppLogger's debug log.
 */
package com.logger.core.android.util

import logging.AppLogger

object DebugLog {
    fun d(message: String) = AppLogger.d { message }
}

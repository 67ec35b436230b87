/*
 * configure gives block a Config that starts with AppLogger's current switch, then writes back
 * whatever the block left in it.
 */
package logconfig

import logging.AppLogger

/** Configures [AppLogger] at start-up. */
object LoggerInitializer {
    class Config(var enabled: Boolean)

    fun configure(block: (Config) -> Unit) {
        val config = Config(AppLogger.enabled)
        block(config)
        AppLogger.enabled = config.enabled
    }
}

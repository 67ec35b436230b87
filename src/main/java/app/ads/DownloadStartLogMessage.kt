/*
 * Lazy fixed log message recording that download-start was set to true.
 */
package app.ads

internal val DownloadStartLogMessage: () -> String = { "Advert setDownloadStart: true" }

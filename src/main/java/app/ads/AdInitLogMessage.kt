/*
 * Lazy log message reporting AdStateHolder's parse-success and download-start flags when invoked.
 */
package app.ads

internal val AdInitLogMessage: () -> String = {
    "Advert init: isParseSuccess: ${AdStateHolder.parseSuccess}, isDownloadStart: ${AdStateHolder.downloadStart}"
}

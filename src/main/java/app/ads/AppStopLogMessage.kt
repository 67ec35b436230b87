/*
 * Lazy log message holding only a fixed app-stop prefix, with no details.
 */
package app.ads

internal val AppStopLogMessage: () -> String = { "onAppStop: " }

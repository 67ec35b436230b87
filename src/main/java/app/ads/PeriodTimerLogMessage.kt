/*
 * Lazy fixed log message written each time the 20-second survival timer fires.
 */
package app.ads

internal val PeriodTimerLogMessage: () -> String = { "periodTimer: onPeriodGet life_survive_20" }

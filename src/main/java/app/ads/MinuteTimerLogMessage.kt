/*
 * Lazy fixed log message written when the over-60 survival timer fires.
 */
package app.ads

internal val MinuteTimerLogMessage: () -> String = { "onMinuteTimer: onPeriodGet life_survive_over_60" }

package app.filelog

/**
 * Hands log lines to its [fileLogger] (TaskRunnable kind 16); nothing is written while it has
 * none.
 */
class LogManager(var fileLogger: FileLogger? = null)

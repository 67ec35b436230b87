package app.ads

/**
 * Constant log message supplier, shared as a single instance.
 */
object AppStopLogMessage : () -> String {
    override fun invoke() = "init: onAppStopListener"
}

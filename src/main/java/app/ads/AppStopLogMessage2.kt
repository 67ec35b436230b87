/*
 * Supplies the fixed app-stop log text as a lazily evaluated message.
 */
package app.ads

object ActivityStopLogMessage : () -> String {
    override fun invoke() = "init: onAppStopListener"
}

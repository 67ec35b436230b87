/*
 * Supplies a deferred log message that includes one wait duration.
 */
package app.soldedex

internal class WaitOneTimeLog(private val waitOneTime: Long) : () -> Any {
    override fun invoke(): Any {
        return "SoldeDex:: waitDownloadTime: waitOneTime: $waitOneTime"
    }
}

/*
 * Supplies a deferred log message for a server parse timeout.
 */
package app.soldedex

internal object ParseTimeoutLog : () -> Any {
    override fun invoke(): Any {
        return "SoldeDex:: parseInner: ins server parse time out !"
    }
}

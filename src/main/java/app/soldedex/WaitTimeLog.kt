/*
 * Log message for a wait window. Both Refs are read when invoked, so later updates appear in the
 * message.
 */
package app.soldedex

import kotlin.jvm.internal.Ref

internal class WaitTimeLog(
    private val startTime: Ref.IntRef,
    private val endTime: Ref.IntRef
) : () -> Any {
    override fun invoke(): Any {
        return "SoldeDex:: waitDownloadTime: start: ${startTime.element}, end: ${endTime.element}"
    }
}

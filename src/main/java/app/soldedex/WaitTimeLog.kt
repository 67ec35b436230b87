package app.soldedex

import kotlin.jvm.internal.Ref

internal class WaitTimeLog(
    private val startTime: Ref.LongRef,
    private val endTime: Ref.LongRef
) : () -> Any {
    override fun invoke(): Any {
        // Both refs are read at invoke time, so the values are current ones.
        return "SoldeDex:: waitDownloadTime: start: ${startTime.element}, end: ${endTime.element}"
    }
}

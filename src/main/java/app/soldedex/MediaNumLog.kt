package app.soldedex

import kotlin.jvm.internal.Ref

/**
 * Builds a log message that reads num's current value when invoked.
 */
internal class MediaNumLog(private val num: Ref.LongRef) : () -> Any {
    override fun invoke(): Any {
        return "getMediaId: num: ${num.element}"
    }
}

/*
 * Supplies the fixed log line for a scheduled download when invoked.
 */
package app.click2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object ScheduleDownloadLog : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = "Personal:: setListener: =========>schedule download"
}

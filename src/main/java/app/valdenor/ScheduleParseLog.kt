/*
 * Zero-argument string provider that returns the fixed schedule-parse log line.
 */
package app.valdenor

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object ScheduleParseLog : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "Personal:: setListener: =========>schedule parse"
    }
}

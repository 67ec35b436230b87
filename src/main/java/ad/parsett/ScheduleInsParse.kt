/*
 * Formats the source and share URL into log text when invoked.
 */
package ad.parsett

class ScheduleInsParse(val from: String?, val shareUrl: String?) : () -> Any {

    override fun invoke(): Any {
        return "MainT:: scheduleInsParse: from: $from，shareUrl: $shareUrl"
    }
}

/*
 * Supplies the log line written when elapsed time reaches totalDuration first.
 */
package ad.parsett

object TimeOutMessage : () -> Any {
	override fun invoke(): Any {
		return "${TAG_PARSE_AD_LOG}timeOut: "
	}
}

/*
 * Supplies the log line that ParseAdTimer writes when the ad completes.
 */
package ad.parsett

object AdCompleteMessage : () -> Any {
	override fun invoke(): Any {
		return "${TAG_PARSE_AD_LOG}adComplete: "
	}
}

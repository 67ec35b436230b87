/*
 * Supplies the log line written when the final progress animation ends.
 */
package ad.parsett

object FinishEndMessage : () -> Any {
	override fun invoke(): Any {
		return "${TAG_PARSE_AD_LOG}finish: onEnd"
	}
}

/*
 * Supplies the log line written when the final animation to 1 begins.
 */
package ad.parsett

internal object FinishMessage : () -> Any {
	override fun invoke(): Any {
		return "${TAG_PARSE_AD_LOG}finish: "
	}
}

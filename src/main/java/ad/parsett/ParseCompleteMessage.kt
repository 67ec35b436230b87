/*
 * Supplies the log line written on the first accepted parse completion.
 */
package ad.parsett

object ParseCompleteMessage : () -> Any {
	override fun invoke(): Any {
		return "${TAG_PARSE_AD_LOG}parseComplete: "
	}
}

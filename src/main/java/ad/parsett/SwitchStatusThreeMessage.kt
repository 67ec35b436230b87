/*
 * Supplies the log line written when status moves from two to three.
 */
package ad.parsett

object SwitchStatusThreeMessage : () -> Any {
	override fun invoke(): Any {
		return "${TAG_PARSE_AD_LOG}checkToStatusThree: switch STATUS_THREE"
	}
}

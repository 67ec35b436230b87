/*
 * Supplies a fixed log line about switching to STATUS_TWO.
 */
package ad.parsett

object SwitchStatusTwoMessage : () -> Any {
	override fun invoke(): Any {
		return "${TAG_PARSE_AD_LOG}toStatusTwo: switch STATUS_TWO"
	}
}

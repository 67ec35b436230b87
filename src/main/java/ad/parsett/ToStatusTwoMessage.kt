/*
 * Builds a log line from the owner's status, which is read when invoked.
 */
package ad.parsett

class ToStatusTwoMessage(private val owner: ParseAdTimer) : () -> Any {
	override fun invoke(): Any {
		return "${TAG_PARSE_AD_LOG}toStatusTwo: curStatus: ${owner.status}"
	}
}

/*
 * Formats the stage-two window and its computed status-three switch time as a log line.
 */
package ad.parsett

class TwoThreeDurationMessage(private val twoThreeDuration: Long, private val toThreeTime: Long) :
	() -> Any {
	override fun invoke(): Any {
		return "${TAG_PARSE_AD_LOG}checkToStatusThree: twoThreeDuration: $twoThreeDuration, toThreeTime: $toThreeTime"
	}
}

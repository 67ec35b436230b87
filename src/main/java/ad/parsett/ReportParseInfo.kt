/*
 * Carries parsed post details and formats all eight fields into one log line only when invoked.
 */
package ad.parsett

class ReportParseInfo(
    val sourceUrl: String?,
    val userName: String?,
    val userId: String?,
    val takenTime: Long,
    val type: String?,
    val starCount: Long?,
    val commentCount: Long?,
    val caption: String?
) : () -> Any {
    /**
     * Nullable fields print as "null" via string templates.
     */
    override fun invoke(): Any {
        return "reportParseInfo: sourceUrl: $sourceUrl, userName: $userName, userId: $userId, " +
            "takenTime: $takenTime, type: $type, " +
            "starCount: $starCount, commentCount: $commentCount, caption: $caption"
    }
}

/*
 * Formats hashtags into log text on invoke; null prints as null.
 */
package ad.parsett

class ReportHashTags(val hashTags: String?) : () -> Any {
    override fun invoke(): Any {
        return "reportParseInfo: hashTags: $hashTags"
    }
}

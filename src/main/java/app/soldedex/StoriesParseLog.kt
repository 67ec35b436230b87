/*
 * Supplies a deferred log message that includes the stories content.
 */
package app.soldedex

internal class StoriesParseLog(private val content: String) : () -> Any {
    override fun invoke(): Any {
        return "StoriesP:: startStoriesParse: content: $content"
    }
}

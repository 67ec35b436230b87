/*
 * Lazily builds a log message giving a page content's length.
 */
package app.instagram

class FirstPageContentLog(private val content: String) : Function0<Any> {
    override fun invoke(): Any {
        return "InsTimeline:: parseFirstPage: content.length: ${content.length}"
    }
}

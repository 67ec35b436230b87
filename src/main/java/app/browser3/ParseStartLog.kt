/*
 * Builds a log line, prefixed by the fragment's log tag, for a non-first parse.
 */
package app.browser3

class ParseStartLog(private val pageInfo: InsHomeFragment) : () -> String {
    override fun invoke(): String {
        return "${pageInfo.logTag}:: " +
                "startToParse: isFirstParse false"
    }
}

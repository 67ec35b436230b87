/*
 * A deferred log line with the fragment's first-input flag and the link being parsed; the flag is
 * read when it is invoked.
 */
package app.browser3

internal class StartToParseLog(private val host: InsHomeFragment, private val link: String) : Function0<Any?> {
    override fun invoke(): Any = "${host.logTag}:: startToParse: isFirstParse: ${host.isFirstInput}, link: $link"
}

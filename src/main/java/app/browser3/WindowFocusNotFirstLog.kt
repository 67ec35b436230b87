/*
 * A fixed-text log line, prefixed with the fragment's log tag, for window focus when isFirstParse
 * is false.
 */
package app.browser3

internal class WindowFocusNotFirstLog(private val host: InsHomeFragment) : Function0<Any?> {
    override fun invoke(): Any = "${host.logTag}:: onWindowFocus: isFirstParse false"
}

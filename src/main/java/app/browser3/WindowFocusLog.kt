/*
 * A deferred log line showing the isDetectedInShow flag and the fragment's lazyParseDialog value
 * as it is at invoke time.
 */
package app.browser3

internal class WindowFocusLog(
    private val host: InsHomeFragment,
    private val isDetectedInShow: Boolean
) : Function0<Any?> {
    override fun invoke(): Any = "${host.logTag}:: onWindowFocus: isDetectedInShow: $isDetectedInShow, linkDetectedDialog: ${host.lazyParseDialog}"
}

/*
 * A deferred log message with the browser's connectivity flag, built only when invoked.
 */
package app.browser3

internal class NetworkStatusLog(private val connected: Boolean) : Function0<Any?> {
    override fun invoke(): Any = "Browser:: updateNetworkStatus: connected: $connected"
}

/*
 * Supplies a deferred log message that includes the given redirect URL.
 */
package app.soldedex

internal class RedirectUrlLog(private val redirectUrl: String) : () -> Any {
    override fun invoke(): Any {
        return "SoldeDex:: startStoriesParser: redirectUrl: $redirectUrl"
    }
}

/*
 * Supplies a deferred log message that includes the short code.
 */
package app.soldedex

internal class ShortCodeLog(private val shortCode: String) : () -> Any {
    override fun invoke(): Any {
        return "getMediaId: shortCode: $shortCode"
    }
}

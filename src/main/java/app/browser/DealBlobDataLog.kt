/*
 * Lazily formats a dealBlobData log line holding the display url.
 */
package app.browser

class DealBlobDataLog(val displayUrl: String) : () -> String {
    override fun invoke(): String {
        return "Browser:: dealBlobData: displayUrl: $displayUrl"
    }

}

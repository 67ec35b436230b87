/*
 * Lazily formats a dealSingleData log line; a null url prints as "null".
 */
package app.browser

class DealSingleDataLog(val displayUrl: String?) : () -> String {
    override fun invoke(): String {
        return "Browser:: dealSingleData: displayUrl: $displayUrl"
    }
}

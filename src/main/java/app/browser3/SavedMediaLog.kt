/*
 * Builds a log line showing the captured saved-media value, which may be null.
 */
package app.browser3

class SavedMediaLog(private val showSavedMedia: Boolean?) : () -> String {
    override fun invoke(): String {
        return "initView: showMySavedMedia.observe it: $showSavedMedia"
    }
}

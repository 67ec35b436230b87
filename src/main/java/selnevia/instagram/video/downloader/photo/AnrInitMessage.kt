/*
 * Builds, on each call, a log message containing the length of its text.
 */
package selnevia.instagram.video.downloader.photo

class AnrInitMessage(private val text: String) : () -> String {

    override fun invoke(): String {
        return "App:: initCheckAnrHelper: init: ${text.length}"
    }
}

/*
 * Supplies one fixed log message for abandoned taps, shared through a single companion instance.
 */
package selnevia.instagram.video.downloader.photo.view.view

class GiveUpLog : () -> String {
    override fun invoke(): String {
        return "onTouchEvent: give up!!!"
    }

    companion object {
        val GIVE_UP_LOG = GiveUpLog()
    }
}

package app.ads

import app.valdenor.ValdeNorFragment

/**
 * Posted on the feed's list once a page is shown: the download-all button follows the items'
 * states. (Guess from its one caller; little else is known of this class.)
 */
class FeedPostTask(private val fragment: ValdeNorFragment) : Runnable {
    override fun run() {
        fragment.checkAllCompleted()
    }
}

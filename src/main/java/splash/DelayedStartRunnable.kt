package splash

import selnevia.instagram.video.downloader.photo.ui.startup.StartupActivity

/**
 * Posted by StartupActivity once the minimum startup time is over. Action 0 goes on to the guide
 * or the main screen.
 */
class DelayedStartRunnable(private val activity: StartupActivity, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> activity.checkGuideAndStart()
        }
    }
}

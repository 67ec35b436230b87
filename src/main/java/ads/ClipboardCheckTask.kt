package ads

import selnevia.instagram.video.downloader.photo.view.activity.MainActivity

/** Lets the home page look at the clipboard again, as when the app comes back to the front. */
class ClipboardCheckTask(private val activity: MainActivity) : Runnable {
    override fun run() {
        activity.findHomeFragment()?.autoDownload(false)
    }
}

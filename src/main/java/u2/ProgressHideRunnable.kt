package u2

import android.view.View
import selnevia.instagram.video.downloader.photo.view.view.WebProgressBar

/**
 * Posted by WebProgressBar.setProgress once [progress] reached 100: hides the bar and stops its
 * animation, unless a lower progress arrived in the meantime.
 */
class ProgressHideRunnable(private val progress: Int, private val bar: WebProgressBar) : Runnable {
    override fun run() {
        if (bar.progressRate >= 1f) {
            bar.visibility = View.GONE
            bar.stopProgressAnimation()
        }
    }
}

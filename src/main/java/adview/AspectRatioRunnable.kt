package adview

import android.app.Activity
import android.view.View
import selnevia.instagram.video.downloader.photo.R

/** Run after layout: gives the ad's content view the height its width and [ratio] call for. */
class AspectRatioRunnable(val activity: Activity, val ratio: Float) : Runnable {
    override fun run() {
        val view = activity.findViewById<View>(R.id.rlContent) ?: return
        val lp = view.layoutParams
        lp.height = (view.width / ratio).toInt()
        view.layoutParams = lp
    }
}

package app.preview

import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLogger
import selnevia.instagram.video.downloader.photo.data.IconAdBean
import selnevia.instagram.video.downloader.photo.view.activity.CustomPlayerActivity

/** A tap on the player's icon ad: logs the click event. */
class PreviewAdClickListener(
    private val layout: View,
    private val iconAdBean: IconAdBean,
    private val activity: CustomPlayerActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        FirebaseAnalytics.getInstance(activity).logEvent("traffic_player_click", null)
        AppLogger.logEvent("traffic_player_click", null)
    }
}

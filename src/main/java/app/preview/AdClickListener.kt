package app.preview

import android.view.View
import app.binding.ToolbarBinding
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLogger
import selnevia.instagram.video.downloader.photo.data.IconAdBean
import selnevia.instagram.video.downloader.photo.detail.PostGalleryDetailActivity

/** A tap on the gallery top bar's icon ad: logs the click event. */
class AdClickListener(
    private val topBinding: ToolbarBinding,
    private val iconAdBean: IconAdBean,
    private val activity: PostGalleryDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        FirebaseAnalytics.getInstance(activity).logEvent("traffic_gallery_click", null)
        AppLogger.logEvent("traffic_gallery_click", null)
    }
}

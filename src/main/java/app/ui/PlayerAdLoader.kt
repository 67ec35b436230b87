/*
 * Shows an icon ad in the custom player from an IconAdBean. The ad layout is hidden first. If a
 * bean is given and the activity's adLoadedLiveData is not true (null counts as not loaded), the
 * bean's image is loaded with Glide into the ad image, a click listener is attached, and a
 * traffic_player_show event is logged.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.view.View
import app.preview.PreviewAdClickListener
import com.android.billingclient.api.k_2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.analytics.FirebaseAnalytics
import selnevia.instagram.video.downloader.photo.data.IconAdBean
import selnevia.instagram.video.downloader.photo.view.activity.CustomPlayerActivity
import logging.AppLogger

internal class PlayerAdLoader(
    private val activity: CustomPlayerActivity
) : (IconAdBean?) -> Unit {

    override fun invoke(bean: IconAdBean?) {
        val layout = activity.adLayout
        val image = activity.adImage
        // If the layout or the image view is missing, nothing happens, not even the hide.
        if (layout != null && image != null) {
            layout.visibility = View.GONE
            if (bean != null && activity.adLoadedLiveData.value != true) {
                // When k_2.j reports true for the activity, no Glide request is made. The click
                // listener and the analytics event below still run.
                val manager = if (k_2.j(activity)) null else Glide.with(activity)
                manager?.load(bean.resId)?.listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable, model: Any, target: Target<Drawable>?,
                        dataSource: DataSource, isFirstResource: Boolean
                    ): Boolean {
                        layout.visibility = View.VISIBLE
                        // Returning false lets Glide set the drawable on the image view itself;
                        // the layout becomes visible only once a resource arrives.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?, model: Any?,
                        target: Target<Drawable>, isFirstResource: Boolean
                    ): Boolean {
                        // On failure the layout stays hidden.
                        return false
                    }
                })?.into(image)
                layout.setOnClickListener(
                    PreviewAdClickListener(layout, bean, activity)
                )
                activity.applicationContext?.let {
                    // The same event name goes to both Firebase Analytics and AppLogger.
                    FirebaseAnalytics.getInstance(it)
                        .logEvent("traffic_player_show", null)
                    AppLogger.logEvent("traffic_player_show", null)
                }
            }
        }
    }
}

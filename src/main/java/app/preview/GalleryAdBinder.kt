/*
 * Binds an optional icon ad into the gallery detail screen's top bar each time it is invoked with
 * an IconAdBean. It hides the placeholder, stops when there is no ad or the activity's adStateData
 * holds true, and otherwise loads the ad image into the back button, replaces that button's click
 * handler with an AdClickListener and logs a show event.
 */
package app.preview

import android.content.Context
import android.view.View
import com.android.billingclient.api.k_2
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import selnevia.instagram.video.downloader.photo.data.IconAdBean
import selnevia.instagram.video.downloader.photo.detail.PostGalleryDetailActivity
import logging.AppLogger

/**
 * Shows the icon ad in the top bar and sets its click behavior.
 */
class GalleryAdBinder(
    val activity: PostGalleryDetailActivity
) : kotlin.jvm.functions.Function1<IconAdBean?, Unit> {

    override fun invoke(iconAdBean: IconAdBean?) {
        val topBar = activity.binding?.previewTopBar ?: return
        val topBinding = topBar.binding

        // This runs before the early return, so the placeholder stays hidden even when no ad is
        // shown.
        topBinding.adPlaceholder.visibility = View.GONE

        if (iconAdBean == null || activity.adStateData.value == true) {
            return
        }

        val appContext = activity.applicationContext
        val context: Context = activity
        // The image loads only when k_2.j returns false, but the click listener and the show event
        // below are set either way.
        val glide = if (!k_2.j(context)) {
            Glide.with(context)
        } else null
        glide?.load(iconAdBean.resId)
            ?.listener(AdLoadListener(topBinding))
            ?.into(topBinding.backButton)

        topBinding.backButton.setOnClickListener(
            AdClickListener(topBinding, iconAdBean, activity)
        )

        appContext?.let {
            FirebaseAnalytics.getInstance(appContext).logEvent(
                "traffic_gallery_show", null
            )
            AppLogger.logEvent("traffic_gallery_show", null)
        }
    }
}

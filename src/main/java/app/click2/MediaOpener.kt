package app.click2

import android.content.Context
import selnevia.instagram.video.downloader.photo.detail.PostGalleryDetailActivity

/**
 * Opens a downloaded batch item's media: the gallery page of its post URL. Written from
 * BatchViewHolder's one call; little else is known.
 */
fun Context.openMedia(postUrl: String?) {
    postUrl ?: return
    PostGalleryDetailActivity.start(this, postUrl, true, "batch")
}

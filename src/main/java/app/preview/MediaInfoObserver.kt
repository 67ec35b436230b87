/*
 * Observes download tasks, logs each one, and binds the gallery only for the task whose source url
 * matches this observer's url.
 */
package app.preview

import androidx.lifecycle.Observer
import selnevia.instagram.video.downloader.photo.detail.PostGalleryDetailActivity
import logging.AppLogger
import task.DownloadTask2

class MediaInfoObserver(
    val url: String,
    val activity: PostGalleryDetailActivity
) : Observer<DownloadTask2> {

    override fun onChanged(value: DownloadTask2) {
        AppLogger.log(
            LoadDataLogMessage(url, value)
        )
        // Exact string match, so updates for any other post are logged but ignored.
        if (url == value.mediaInfo.sourceUrl) {
            activity.bindGallery(value)
        }
    }
}

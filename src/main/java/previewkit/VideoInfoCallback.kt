package previewkit

import android.view.View
import media.MediaItem
import selnevia.instagram.video.downloader.photo.multipreview.PreviewFragment
import task.DownloadTask2

/** Shows a downloaded video's play controls once its info is read. */
class VideoInfoCallback(val fragment: PreviewFragment, val state: DownloadTask2, val info: MediaItem) {
    fun onLoaded(durationMs: Long) {
        fragment.infoLayouts?.setPlayControlVisibility(if (durationMs > 0) View.VISIBLE else View.GONE, false)
    }
}

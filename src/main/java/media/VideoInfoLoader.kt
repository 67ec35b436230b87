package media

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import previewkit.VideoInfoCallback

/** Reads a local video's duration and hands it to the callback (0 when it can't be read). */
object VideoInfoLoader {
    fun load(context: Context, uri: String?, callback: VideoInfoCallback) {
        val duration = try {
            MediaMetadataRetriever().run {
                try {
                    setDataSource(context, Uri.parse(uri))
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                } finally {
                    release()
                }
            }
        } catch (e: Exception) {
            null
        }
        callback.onLoaded(duration ?: 0)
    }
}

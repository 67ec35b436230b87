package media

import android.content.Context
import android.media.MediaExtractor
import android.net.Uri
import android.webkit.URLUtil

/**
 * True when the media at [path] (a content or file url, or a plain file path) has at least one
 * audio track. A file that cannot be read counts as having none.
 */
fun hasAudioTrack(context: Context, path: String): Boolean {
    val extractor = MediaExtractor()
    return try {
        if (URLUtil.isContentUrl(path) || URLUtil.isFileUrl(path)) {
            extractor.setDataSource(context, Uri.parse(path), null)
        } else {
            extractor.setDataSource(path)
        }
        (0 until extractor.trackCount).any {
            extractor.getTrackFormat(it).getString(android.media.MediaFormat.KEY_MIME)
                ?.startsWith("audio/") == true
        }
    } catch (e: Exception) {
        false
    } finally {
        extractor.release()
    }
}

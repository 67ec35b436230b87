package thumbnail

import android.content.Context
import app.download.DownloadRepository
import app.storage2.PermissionUtils

/**
 * Looks for audio already extracted from the video file [videoUri]: an audio task whose row was
 * read from that file (AudioExtract keys the row by its source file) and whose saved audio can
 * still be read. [callback] gets the answer on the calling thread.
 */
class LoadThumbnailTask(context: Context, videoUri: String, callback: (Boolean) -> Unit) {
    init {
        val extracted = DownloadRepository.taskList.value?.any { task ->
            val item = task.items.getOrNull(0)
            task.mediaInfo.type == "audio" && item != null && item.url == videoUri &&
                PermissionUtils.hasAccess(context, item.audioUri)
        } == true
        callback(extracted)
    }
}

package selnevia.instagram.video.downloader.photo.data

import android.content.Context
import share.ShareIntent
import share.ShareUtils
import task.DownloadTask2

object ShareInfoUtils {

    /**
     * A share request for the downloaded files of [task], given through the app's FileProvider:
     * every file when [allFiles] is set, otherwise the first. The MIME type follows the files'
     * type (any video, any image, or anything for a mix) and the post's caption goes with it. Null
     * when there is no task or none of its files can be shared.
     */
    @JvmStatic
    @JvmOverloads
    fun createShareRequestFromTask(context: Context, task: DownloadTask2?, allFiles: Boolean = false): ShareIntent? {
        task ?: return null
        val items = if (allFiles) task.items else task.items.take(1)
        val shared = items.mapNotNull { item ->
            ShareUtils.getUri(context, "selnevia.instagram.video.downloader.photo.fileProvider", item.localUri)
                ?.let { it to item.type }
        }
        if (shared.isEmpty()) return null
        val types = shared.map { it.second }.toSet()
        return ShareIntent().also {
            it.uris = shared.map { pair -> pair.first }
            it.mimeType = when {
                types.size > 1 -> "*/*"
                types.first() == "video" -> "video/*"
                types.first() == "photo" -> "image/*"
                else -> "*/*"
            }
            it.caption = task.mediaInfo.caption
        }
    }
}

/*
 * Lazily builds a log message comparing the activity's current sourceUrl with the task's source
 * URL; a null task logs null.
 */
package selnevia.instagram.video.downloader.photo.detail

import task.DownloadTask2
import kotlin.jvm.functions.Function0

class UpdateTaskLogMessage(
    private val activity: PostGalleryDetailActivity,
    private val task: DownloadTask2?
) : Function0<Any> {
    override fun invoke(): Any {
        return "GalleryTT:: addObservers: ==============>updateTaskLiveData url: ${activity.sourceUrl}, source: ${task?.mediaInfo?.sourceUrl}"
    }

}

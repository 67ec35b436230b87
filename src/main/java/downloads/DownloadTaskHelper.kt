package downloads

import android.content.Context
import app.download.DownloadRepository
import app.download.DownloadStatusHelper
import com.liulishuo.okdownload.StatusUtil
import media.MediaInfo
import task.DownloadTask2

/** Looks up the download task of a batch item, which is identified by its post link (its caption), a task by its source link. */
object DownloadTaskHelper {
    fun matchesTask(caption: String?, mediaInfo: MediaInfo): Boolean =
        !caption.isNullOrEmpty() && caption == mediaInfo.sourceUrl

    /** The known task for the caption, or null. */
    fun findTask(context: Context, caption: String?): DownloadTask2? =
        DownloadRepository.taskList.value?.firstOrNull { matchesTask(caption, it.mediaInfo) }

    fun getStatus(context: Context, task: DownloadTask2?): StatusUtil.Status =
        DownloadStatusHelper.getStatus(task)
}

package app.download

import android.content.Context
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import com.synerix.android.downloads.db.MediaInfoDatabase2
import app.download2.DownloadEnqueuer
import media.MediaItem
import task.DownloadTask2

/**
 * Status and stored files of download tasks, with one instance per process bound to the
 * application context.
 */
class DownloadStatusHelper private constructor(val context: Context) {

    /** The task's file rows as stored, for a task whose items were not loaded. */
    fun resolveMediaItems(task: DownloadTask2): List<MediaItem> =
        MediaInfoDatabase2.getInstance(context).linkInfoDao().findBySourceUrl(task.mediaInfo.sourceUrl)

    /** Adds to [files] the task's stored file rows that it does not hold yet, so deleting [files]
     * also removes rows the task never loaded. */
    fun appendTaskFiles(task: DownloadTask2, files: MutableList<MediaItem>) {
        val held = files.mapTo(HashSet()) { it.url }
        resolveMediaItems(task).filterTo(files) { it.url !in held }
    }

    /** Downloads the task again: its stored end is cleared, so it shows progress until the new
     * run ends. */
    fun start(task: DownloadTask2) {
        task.mediaInfo.endCause = null
        task.items.forEach { it.endCause = null }
        task.currentOffset = 0
        task.isRetry = true
        DownloadRepository.taskUpdates.postValue(task)
        DownloadEnqueuer.enqueueDownload(task, task.mediaInfo.username ?: "")
    }

    companion object TaskManagerInstance {
        /** Shortcodes of the timeline posts the personal feed has loaded. */
        @JvmField
        val shortcodes: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

        /** A task whose state changed: its progress or its end. */
        val taskChanged get() = DownloadRepository.taskUpdateLiveData

        /** The task list, posted when tasks are added or removed. */
        val countChanged get() = DownloadRepository.taskList

        @Volatile
        private var helper: DownloadStatusHelper? = null

        @JvmStatic
        fun get(context: Context): DownloadStatusHelper =
            helper ?: synchronized(this) {
                helper ?: DownloadStatusHelper(context.applicationContext).also { helper = it }
            }

        /**
         * COMPLETED or IDLE once the stored end cause is set (okdownload's COMPLETED ordinal, or -1
         * for a failed task); before that RUNNING once bytes arrived, else PENDING while queued.
         * UNKNOWN for no task or one never queued (a post not downloaded yet), as okdownload says.
         */
        @JvmStatic
        fun getStatus(task: DownloadTask2?): StatusUtil.Status {
            if (task == null) return StatusUtil.Status.UNKNOWN
            val endCause = task.mediaInfo.endCause
            return when {
                endCause == EndCause.COMPLETED.ordinal -> StatusUtil.Status.COMPLETED
                endCause != null -> StatusUtil.Status.IDLE
                task.currentOffset > 0 -> StatusUtil.Status.RUNNING
                DownloadEnqueuer.pendingTasks.containsKey(task.mediaInfo.sourceUrl) -> StatusUtil.Status.PENDING
                else -> StatusUtil.Status.UNKNOWN
            }
        }
    }
}

package app.download

import android.content.Context
import app.download2.DownloadEnqueuer
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import com.synerix.android.downloads.db.MediaInfoDatabase2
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

    companion object TaskManagerInstance {
        @Volatile
        private var helper: DownloadStatusHelper? = null

        @JvmStatic
        fun get(context: Context): DownloadStatusHelper =
            helper ?: synchronized(this) {
                helper ?: DownloadStatusHelper(context.applicationContext).also { helper = it }
            }

        /**
         * COMPLETED once the stored end cause says so; PENDING while queued for the download
         * worker, RUNNING there once bytes arrived; IDLE otherwise (never started or failed).
         */
        @JvmStatic
        fun getStatus(task: DownloadTask2): StatusUtil.Status = when {
            task.mediaInfo.endCause == EndCause.COMPLETED.ordinal -> StatusUtil.Status.COMPLETED
            DownloadEnqueuer.pendingTasks.containsKey(task.mediaInfo.sourceUrl) ->
                if (task.currentOffset > 0) StatusUtil.Status.RUNNING else StatusUtil.Status.PENDING
            else -> StatusUtil.Status.IDLE
        }
    }
}

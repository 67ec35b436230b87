/*
 * Schedules a download: stores the task in pendingTasks under its source URL and sends WorkManager
 * a one-time DownloadWorker request carrying that URL and the user name, with no network
 * requirement.
 */
package app.download2

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import task.DownloadTask2
import com.synerix.android.downloads.service.DownloadWorker

/**
 * Enqueues a one-time [DownloadWorker] request for a download task.
 */
object DownloadEnqueuer {

    fun enqueueDownload(taskVO: DownloadTask2, userName: String) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()
        // URLs of 5120 or more characters are cut to their first 5119, and every item's sourceUrl
        // is set to that value, e.g. 6000 characters become 5119.
        if (taskVO.mediaInfo.sourceUrl.length >= 5120) {
            taskVO.mediaInfo.sourceUrl = taskVO.mediaInfo.sourceUrl.substring(0, 5119)
            for (item in taskVO.items) {
                item.sourceUrl = taskVO.mediaInfo.sourceUrl
            }
        }
        // Keyed after the cut, so the key matches the source input value; a repeated URL replaces
        // the earlier task.
        pendingTasks[taskVO.mediaInfo.sourceUrl] = taskVO
        val data = Data.Builder()
            .putString("source", taskVO.mediaInfo.sourceUrl)
            .putString("userName", userName)
            .build()

        val request = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
            .setConstraints(constraints)
            .setInputData(data)
            .build()
        val manager = WorkManagerImpl.getInstance()
        // Throws IllegalStateException if no WorkManager instance exists.
        checkNotNull(manager) { "WorkManager is not initialized properly.  " + "The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider." }
        manager.enqueue(request)
    }

    val pendingTasks = hashMapOf<String, DownloadTask2>()
}

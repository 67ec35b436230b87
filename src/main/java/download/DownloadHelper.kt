/*
 * Gets a task's download status by delegating to DownloadStatusHelper; context is not used.
 */
package download

import android.content.Context
import app.download.DownloadStatusHelper
import task.DownloadTask2

object DownloadHelper {
    fun getStatus(context: Context, task: DownloadTask2) = DownloadStatusHelper.getStatus(task)
}

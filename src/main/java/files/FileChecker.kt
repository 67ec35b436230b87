package files

import android.content.Context
import app.download.DownloadStatusHelper
import task.DownloadTask2

/** Whether every file of a task is still on the phone. */
object FileChecker {
    fun exists(context: Context, task: DownloadTask2): Boolean =
        DownloadStatusHelper.get(context).resolveMediaItems(task).all { !it.localUri.isNullOrEmpty() }
}

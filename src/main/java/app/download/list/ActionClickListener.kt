package app.download.list

import android.view.View
import app.browser2.FileOperationDialog
import app.download.DownloadRepository
import app.download2.DownloadEnqueuer
import helper.CapacityUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The buttons of a download row, by [action]: 0 more (the file operations dialog), 1 retry,
 * 2 cancel (the task and its partial files are deleted), 3 download again.
 */
class ActionClickListener(private val holder: MediaItemViewHolder, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val task = holder.currentItem ?: return
        when (action) {
            MediaItemViewHolder.FLAG_NONE -> CapacityUtils.show(FileOperationDialog(v.context, task))
            1, 3 -> {
                // The stored end is cleared so the row shows progress again until the new run ends.
                task.mediaInfo.endCause = null
                task.items.forEach { it.endCause = null }
                task.currentOffset = 0
                task.isRetry = true
                DownloadRepository.taskUpdates.postValue(task)
                DownloadEnqueuer.enqueueDownload(task, task.mediaInfo.username ?: "")
            }
            2 -> {
                val context = v.context.applicationContext
                GlobalScope.launch { deleteTasks(context, listOf(task)) }
            }
        }
    }
}

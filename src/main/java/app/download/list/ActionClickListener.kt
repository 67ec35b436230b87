package app.download.list

import android.view.View
import app.browser2.FileOperationDialog
import app.download.DownloadStatusHelper
import app.util.CapacityUtils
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
            1, 3 -> DownloadStatusHelper.get(v.context).start(task)
            2 -> {
                val context = v.context.applicationContext
                GlobalScope.launch { deleteTasks(context, listOf(task)) }
            }
        }
    }
}

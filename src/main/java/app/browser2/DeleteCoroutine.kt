package app.browser2

import app.download.list.deleteTasks

/**
 * Deletes the dialog's item: its files, its rows and its entry in the task list.
 */
suspend fun deleteCoroutine(dialog: FileOperationDialog) {
    val context = dialog.context
    val task = dialog.item
    deleteTasks(context, listOf(task))
}

package app.browser2

import app.task.TaskManagerInstance

/**
 * Deletes the dialog's item through the task manager obtained for the dialog's context.
 */
fun deleteCoroutine(dialog: FileOperationDialog) {
    val context = dialog.context
    val task = dialog.item
    TaskManagerInstance[context].delete(task)
}

/*
 * Builds a log message from the task's string form, or from null.
 */
package app.browser2

import task.DownloadTask2
import kotlin.jvm.internal.Lambda

class TaskLogger(private val task: DownloadTask2?) : Lambda<String>(0), Function0<String> {
    override fun invoke() = "Browser:: toDownload: taskVO: $task"
}

/*
 * Builds the log line showing a collect download's task, formed each time invoke is called.
 */
package app.click2

import task.DownloadTask2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DownloadCollectTaskLog(val taskVO: DownloadTask2) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any =  "Personal:: downloadCollect: taskVO: $taskVO"
}

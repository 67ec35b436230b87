/*
 * Receives nullable download-task updates and stores each one on the first bean whose caption
 * equals the task's source URL. It forwards a non-null task to the activity's updateTask.
 */
package app.click2

import androidx.lifecycle.Observer
import task.DownloadTask2
import selnevia.instagram.video.downloader.photo.batch.BatchDownloadActivity

class BatchTaskObserver(val self: BatchDownloadActivity) : Observer<DownloadTask2?> {
    override fun onChanged(value: DownloadTask2?) {
        val batch = self.batchItems.firstOrNull {
            it.timelineDataNode.caption == (value?.mediaInfo?.sourceUrl)
        }
        if (batch != null) {
            // A null update clears the matched bean's task.
            batch.taskVO = value
            if (value != null) {
                self.updateTask(value)
            }
        }
    }
}

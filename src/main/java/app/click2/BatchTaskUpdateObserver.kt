/*
 * Stores each non-null download-task update on the first batch bean whose caption equals the
 * task's source URL, then asks the activity to redraw it.
 */
package app.click2

import androidx.lifecycle.Observer
import task.DownloadTask2
import selnevia.instagram.video.downloader.photo.batch.BatchDownloadActivity

class BatchTaskUpdateObserver(val self: BatchDownloadActivity) : Observer<DownloadTask2> {
    override fun onChanged(value: DownloadTask2) {
        val batch = self.batchItems.firstOrNull {
            it.timelineDataNode.caption == value.mediaInfo.sourceUrl
        }
        if (batch != null) {
            batch.taskVO = value
            self.updateTask(value)
        }
    }
}

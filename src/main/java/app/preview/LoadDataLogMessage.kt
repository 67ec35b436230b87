/*
 * Builds a log line lazily, pairing the requested url with the task's source url.
 */
package app.preview

import task.DownloadTask2

class LoadDataLogMessage(
    val url: String,
    val mediaTask: DownloadTask2
) : () -> String {
    override fun invoke(): String = "GalleryTT:: loadData: postTaskLiveData loadData url: $url, source: ${mediaTask.mediaInfo.sourceUrl}"
}

package qh

import app.parse.DownloadTaskFactory
import lanrovan.model.InsPostData
import task.DownloadTask2

/**
 * Builds the download task of a timeline post from its post link (the row's caption, the task's
 * source, by which rows find their task) and its parsed data.
 */
object PostTaskBuilder {

    fun build(postLink: String, postData: InsPostData): DownloadTask2 =
        DownloadTaskFactory.create(postLink, postData)
}

package qh

import app.parse.DownloadTaskFactory
import lanrovan.model.InsPostData
import task.DownloadTask2

/**
 * Builds the download task of a timeline post from its shortcode (the post's page URL is the
 * task's source) and its parsed data.
 */
object PostTaskBuilder {

    fun build(shortcode: String, postData: InsPostData): DownloadTask2 =
        DownloadTaskFactory.create("https://www.instagram.com/p/$shortcode/", postData)
}

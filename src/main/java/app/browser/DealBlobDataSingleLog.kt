/*
 * Builds a log line with isComplete and elapsed milliseconds measured at invoke: start 1000,
 * invoked at 1250, gives time 250.
 */
package app.browser

import selnevia.instagram.video.downloader.photo.data.BrowserMediaBean

class DealBlobDataSingleLog(val itemData: BrowserMediaBean.MediaItemData, val startTime: Long) : () -> String {
    override fun invoke(): String {
        return "Browser:: dealBlobData: dealSingleData: itemData.isComplete：${itemData.isComplete}，" +
                " time: ${System.currentTimeMillis() - startTime}"
    }
}

/*
 * Builds a dealSingleData log line with isComplete and the milliseconds between startTime and the
 * moment invoke runs.
 */
package app.browser

import selnevia.instagram.video.downloader.photo.data.BrowserMediaBean

class DealSingleDataItemLog(val itemData: BrowserMediaBean.MediaItemData, val startTime: Long) : () -> String {
    override fun invoke(): String {
        return "Browser:: dealSingleData: itemData.isComplete：${itemData.isComplete}，" +
                " time: ${System.currentTimeMillis() - startTime}"
    }
}

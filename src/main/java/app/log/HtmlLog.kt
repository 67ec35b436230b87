/*
 * Saves page content through a pluggable sink only while enabled. The content is prefixed with its
 * URL on its own line, and the file name is built from the sink's account id, the device country
 * and the current time.
 */
package app.log

import java.util.Locale

object HtmlLog {

    var sink: HtmlSink? = null
    var enabled = false

    fun logHtml(url: String, content: String, tag: String, accountId: Int?) {
        if (!enabled) return
        val bytes = ("[$url]\n$content").toByteArray()
        // With no sink set, id is null and the file name starts with "null_", and nothing is
        // saved.
        val id = sink?.getAccountId()
        val fileName = "${id}_${Locale.getDefault().country}_${System.currentTimeMillis()}.html"
        sink?.saveHtml(bytes, tag, fileName, accountId)
    }
}

/*
 * Receives logged HTML bytes and supplies the account id used in the saved file names.
 */
package app.log

interface HtmlSink {
    fun getAccountId(): Int
    fun saveHtml(bytes: ByteArray, tag: String, fileName: String, accountId: Int?)
}

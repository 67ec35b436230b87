/*
 * Provides, as a () -> String, the fixed message for a null Uri.
 */
package app.download

object UriNullLogger : () -> String {
    override fun invoke(): String = "Download:: getDownloadTask: ======>uri null"
}

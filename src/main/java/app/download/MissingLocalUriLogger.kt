/*
 * Provides, as a () -> String, the fixed message for a missing local Uri.
 */
package app.download

object MissingLocalUriLogger : () -> String {
    override fun invoke(): String = "Download:: getDownloadTask: ======>local uri does not exist"
}

/*
 * Supplies a fixed download-finish log message as a callable function.
 */
package app.nps2

object DownloadNotUpdatedMessage : () -> String {
    override fun invoke(): String {
        return "Download:: onDownloadFinish: 下载数量未更新"
    }
}

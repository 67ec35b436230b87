package app.download.list

import app.download.DownloadRepository
import media.MediaInfo
import task.DownloadTask2

/**
 * Matches a pasted link against the download list, so the same post is not parsed twice.
 */
object DownloadLinkHelper {

    /**
     * Remote switch: a logged-out user whose parse needs login is offered the VIP-or-login dialog
     * instead of the plain login dialog.
     */
    val vipLoginEnabled: Boolean
        get() = app.util.RemoteConfigManager.getBoolean("is_open_browser_by_login")

    /** The task in the download list whose source url is the same link, or null. */
    fun findTask(url: String): DownloadTask2? =
        DownloadRepository.taskList.value?.firstOrNull { isSameLink(url, it.mediaInfo) }

    fun isInDownloadList(url: String): Boolean = findTask(url) != null

    /** Same link when the urls match once query and trailing slash are dropped. */
    fun isSameLink(url: String, record: MediaInfo): Boolean = normalize(url) == normalize(record.sourceUrl)

    /** True while the download list holds any task. */
    fun hasRecords(): Boolean = !DownloadRepository.taskList.value.isNullOrEmpty()

    private fun normalize(url: String): String = url.trim().substringBefore('?').trimEnd('/')
}

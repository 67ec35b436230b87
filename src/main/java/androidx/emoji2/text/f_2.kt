package androidx.emoji2.text

import app.browser.BrowserJsBridge
import app.browser.DealBlobDataLog
import app.browser.DealBlobDataSingleLog
import app.download.DownloadStatusHelper
import app.download.list.AccountHelper
import com.liulishuo.okdownload.StatusUtil
import logging.AppLogger
import selnevia.instagram.video.downloader.photo.batch.BatchDownloadActivity
import selnevia.instagram.video.downloader.photo.data.BatchBean
import selnevia.instagram.video.downloader.photo.data.BrowserMediaBean

/**
 * Two jobs, by constructor:
 * - (bridge, sourceUrl, data), posted on the main thread by BrowserJsBridge.sendBlobData: the
 *   blob's data (its displayable URL) becomes one selected item of the bridge's media bean, and
 *   the selection dialog gets the whole bean again, as BrowserMediaParseRunnable does for a
 *   JSON item.
 * - (bean, activity, url), run on the App executor by BatchClickListener for the saved-media
 *   screen: the item's post URL is parsed; DownloadFinishObserver handles the result.
 * Both written from their callers and the dealBlobData log texts; little else is known.
 */
class f_2 private constructor(
    private val bridge: BrowserJsBridge?,
    private val bean: BatchBean?,
    private val activity: BatchDownloadActivity?,
    private val url: String?,
    private val data: String?
) : Runnable {

    constructor(bridge: BrowserJsBridge, sourceUrl: String?, data: String?) :
        this(bridge, null, null, sourceUrl, data)

    constructor(bean: BatchBean, activity: BatchDownloadActivity, url: String) :
        this(null, bean, activity, url, null)

    override fun run() {
        if (bridge == null) {
            AccountHelper.parse(url)
            return
        }
        val displayUrl = data ?: return
        AppLogger.log(DealBlobDataLog(displayUrl))
        val startTime = System.currentTimeMillis()
        val itemData = BrowserMediaBean.MediaItemData(displayUrl, null)
        itemData.isComplete =
            DownloadStatusHelper.getStatus(AccountHelper.getTask(url ?: displayUrl)) == StatusUtil.Status.COMPLETED
        itemData.isSelect = true
        AppLogger.log(DealBlobDataSingleLog(itemData, startTime))
        val mediaBean = bridge.mediaBean ?: return
        mediaBean.mediaItemList?.add(itemData)
        bridge.selectMediaDialog?.setMediaData(mediaBean)
    }
}

package app.valdenor

import android.content.Intent
import android.view.View
import app.download.DownloadStatusHelper
import app.download.list.AccountHelper
import app.reward.RewardCounter
import app.reward.RewardDialog
import app.soldedex.SoldeDex
import app.util.CapacityUtils
import com.liulishuo.okdownload.StatusUtil
import selnevia.instagram.video.downloader.photo.data.BatchBean
import selnevia.instagram.video.downloader.photo.ui.login.LoginActivity
import selnevia.instagram.video.downloader.photo.view.activity.VipActivity

/**
 * Clicks of the personal feed page (ValdeNorFragment): 0 refresh, 1 log in, 2 upgrade, 3 download
 * all unfinished items, 4 download the selected items, 5 open the user's profile in the in-app
 * browser. Written from the views it is set on (tvRefresh, rlLogin, tvUpgrade, tvDownloadAll,
 * tvDownload, tvJumpBrowser) and the single-item download of BatchViewHolder; a guess where the
 * page's own code says no more.
 */
class FeedClickListener(private val fragment: ValdeNorFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                fragment.binding?.emptyLayout?.root?.visibility = View.GONE
                fragment.refreshStatus()
            }
            1 -> fragment.activity?.let { LoginActivity.startLogin(it, null) }
            2 -> VipActivity.openVipPage(view.context, fragment.tabName)
            3 -> download(fragment.batchList.filter {
                DownloadStatusHelper.getStatus(it.taskVO) != StatusUtil.Status.COMPLETED
            }, view)
            4 -> download(fragment.batchList.filter { it.isChecked }, view)
            // MainActivity's jumpLauncher opens the browser page on result code 16 with "jumpUrl".
            else -> fragment.activity?.apply {
                val name = fragment.username ?: return
                setResult(16, Intent().putExtra("jumpUrl", "https://www.instagram.com/$name/"))
                finish()
            }
        }
    }

    /**
     * As a tap on one item: unparsed items are parsed first and shown as loading, parsed ones are
     * downloaded, each taking one unit of the quota. Beyond the non-premium quota the unlock dialog
     * shows instead.
     */
    private fun download(beans: List<BatchBean>, view: View) {
        if (beans.isEmpty()) return
        if (!AccountHelper.isPremium() && beans.size > RewardCounter.getInstance().remaining) {
            CapacityUtils.safeShow(RewardDialog(view.context, "multiselect", fragment.tabName) {
                fragment.updateRemainText()
            })
            return
        }
        for (bean in beans) {
            if (bean.isLoading ||
                DownloadStatusHelper.getStatus(bean.taskVO) == StatusUtil.Status.COMPLETED
            ) continue
            val url = bean.timelineDataNode.caption
            if (url == null || SoldeDex.cache[url]?.code != 2000) {
                fragment.updateItem(bean, true)
                AccountHelper.parse(url)
            } else {
                AccountHelper.downloadSingle(bean.timelineDataNode, fragment.tabName)
            }
            // One unit of the batch quota a download, as the batch screen counts it.
            RewardCounter.getInstance().consume()
        }
        fragment.updateRemainText()
    }
}

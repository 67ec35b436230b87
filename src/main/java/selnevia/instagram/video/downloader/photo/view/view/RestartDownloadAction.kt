/*
 * Restarts the task bound to a RecentlyItemView, gated on subscription state: when the VIP value
 * is exactly false it only shows an upgrade toast, while a true or null value proceeds. Empty or
 * null link infos are refilled from the media database by the task's tag. The item is then forced
 * into its ongoing display, an event is logged, and the task is handed to DownloadRestarter.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.view.View

import com.synerix.android.downloads.db.MediaInfoDatabase2

import selnevia.instagram.video.downloader.photo.R

import java.util.ArrayList

import analytics.EventTracker
import identity.DownloadIdentity
import restart.DownloadRestarter
import subscription.SubscriptionState
import app.download.ToastUtils

class RestartDownloadAction(
    private val recentlyItemView: RecentlyItemView,
    private val rootView: View
) :
    () -> Unit {

    override fun invoke() {
        recentlyItemView.taskVO?.let { taskVO ->
            if (SubscriptionState.getInstance().isVip.value == false) {
                ToastUtils.show(rootView.context, R.string.common_vip_upgrade)
            } else {
                if (taskVO.linkInfos.isNullOrEmpty()) {
                    taskVO.linkInfos = ArrayList()
                    taskVO.linkInfos.addAll(
                        MediaInfoDatabase2.get(rootView.context).dao().query(taskVO.mediaInfo.tag)
                    )
                }
                recentlyItemView.updateTaskState(taskVO, true)
                EventTracker.logEvent("ins_download_restart", null)
                DownloadRestarter.restart(
                    taskVO, false, DownloadIdentity.of(taskVO)
                )
            }
        }
    }
}

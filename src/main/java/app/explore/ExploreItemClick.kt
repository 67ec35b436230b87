/*
 * Handles a tap on an explore grid item. It builds a download task once and caches it on the item.
 * It then either plays an already downloaded video or opens the gallery detail screen. Each path
 * logs its analytics event with the task extras to Firebase and AppLogger. The detail screen
 * receives the task through ExtraStore under the post id, so the put comes before start.
 */
package app.explore

import ad.parsett.Logger
import android.content.Context
import android.os.Bundle
import app.download.DownloadStatusHelper
import app.item.ItemModel
import logging.AppLogger
import app.parse.DownloadTaskFactory
import app.storage2.PermissionUtils
import app.util.ExtraStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.liulishuo.okdownload.StatusUtil
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.detail.PostGalleryDetailActivity
import selnevia.instagram.video.downloader.photo.view.activity.CustomPlayerActivity

class ExploreItemClick(val context: Context) : (ItemModel) -> Unit {

    override fun invoke(showData: ItemModel) {
        val postInfo = showData.postData
        val sKey = showData.postId()
        // Items without a post id are ignored entirely.
        if (sKey == null) return
        // A task is built only when the item has none. Later taps reuse it until OnTaskListUpdated
        // resets it to null after the task is removed.
        if (showData.task == null) {
            if (postInfo != null) {
                showData.task = DownloadTaskFactory.create(sKey, postInfo).apply {
                    source = "explore"
                    extras = Bundle().also { bundle ->
                        val caption = Logger.fetchCaptionFirstLine(postInfo.basicInfo?.caption as String?, 3)
                        // The extras always carry type ("video" or "photo") and star. They carry
                        // species only when the caption's first line is non-empty.
                        val type = if (showData.isVideo()) "video" else "photo"
                        bundle.putString("type", type)
                        bundle.putString("star", showData.star())
                        if (caption?.isNotEmpty() == true) {
                            bundle.putString("species", caption)
                        }
                    }
                }
            }
        }
        val task = showData.task
        if (task != null) {
            // Only the first media entry is used for direct playback.
            val mediaVO = task.items.getOrNull(0)
            val status = DownloadStatusHelper.TaskManagerInstance.getStatus(showData.task)
            // Playback needs completed status, a video item and a first media entry; otherwise the
            // click falls through to the detail screen.
            if (status == StatusUtil.Status.COMPLETED
                && showData.isVideo()
                && mediaVO != null
            ) {
                //已下载， 如果是视频, 点击直接播放
                //已下载，但权限没有，按下载处理
                val filePaths = task.items.map { it.localUri }
                // If the permission check fails for the local files, the click is handled as a
                // download instead.
                if (PermissionUtils.checkAll(context, filePaths)) {
                    App.instance?.also { app ->
                        val params = task.extras
                        FirebaseAnalytics.getInstance(app)
                            .logEvent("explore_click_to_play", params)
                        AppLogger.logEvent("explore_click_to_play", params)
                    }
                    CustomPlayerActivity.start(
                        context,
                        task.mediaInfo.sourceUrl,
                        task.mediaInfo.caption.orEmpty(),
                        mediaVO.localUri,
                        task.mediaInfo.username.orEmpty()
                    )
                    // Returning here skips the download event and the detail screen.
                    return
                }
            }
            App.instance?.also { app ->
                val params = task.extras
                FirebaseAnalytics.getInstance(app)
                    .logEvent("explore_click_to_download", params)
                AppLogger.logEvent("explore_click_to_download", params)
            }
            // Must precede the start call so the detail screen can fetch the task by sKey.
            ExtraStore.put(sKey, task)
            PostGalleryDetailActivity.start(context, sKey, true, "explore")
        }
    }

}

/*
 * A small recent-download tile that shows one task's cover, media type icon, progress, and retry
 * or not-found state. bind stores the task and click listener and picks the cover image.
 * updateStatus redraws the status views and is ignored unless passed the task currently bound. A
 * tap on the tile forwards the bound task to the listener. The retry icon reloads missing links,
 * shows the starting state right away and starts the download again.
 */
package selnevia.instagram.video.downloader.photo.view.view

import analytics.EventTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.synerix.android.downloads.db.MediaInfoDatabase2
import com.bumptech.glide.Glide
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import databinding.LayoutRecentItemSmallBinding
import downloader.DownloadStarter
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import logging.AppLog
import network.NetworkMonitor
import params.DownloadParams
import app.download.DownloadStatusHelper as TaskStatusHelper
import task.DownloadTask2 as TaskVO
import app.download.ToastUtils
import util.ViewUtils

class RecentlyItemSmallView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val binding: LayoutRecentItemSmallBinding
    private val rootView: View

    var activity: MainActivity? = null
    var taskVO: TaskVO? = null
    var itemClickListener: ((TaskVO) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = LayoutRecentItemSmallBinding.inflate(inflater, this, true)
        rootView = binding.root

        // All three click targets go through ViewUtils.setThrottleClick with the same 500
        // argument; the not-found icon's action does nothing.
        ViewUtils.setThrottleClick(500, DefaultListener(this), rootView)
        ViewUtils.setThrottleClick(500, RestartDownloadAction(this, rootView), binding.ivRetry)
        ViewUtils.setThrottleClick(500, { Unit }, binding.ivDownloadNoFound)
    }

    fun bind(activity: MainActivity,
             taskVO: TaskVO?, itemClickListener: (TaskVO) -> Unit) {
        AppLog.e { "bind: taskVO: $taskVO" }
        this.activity = activity
        this.taskVO = taskVO
        this.itemClickListener = itemClickListener
        // INVISIBLE rather than GONE keeps the tile's space in the layout when there is no task.
        visibility = if (taskVO == null) View.INVISIBLE else VISIBLE

        val taskVO = this.taskVO
        if (taskVO != null) {
            val media = taskVO.mediaInfo
            when (media.mediaType) {
                "video" -> binding.postCenterImage.setImageResource(R.drawable.ic_item_video_center_small)
                "photo" -> binding.postCenterImage.setImageResource(R.drawable.ic_item_image_center_small)
                "audio" -> binding.postCenterImage.setImageResource(R.drawable.ic_item_audio_center_small)
                else -> {}
            }
            // The cover source falls back in order: the first link's local file when the task is
            // COMPLETED, then its display URL, then the media thumbnail, then the first link's
            // URL; any step that yields null or empty moves on to the next.
            var imageUrl: String? = null
            if (taskVO.linkInfoList.size > 0) {
                imageUrl = if (TaskStatusHelper.getStatus(taskVO) == StatusUtil.Status.COMPLETED) {
                    taskVO.linkInfoList[0].localUri
                } else {
                    null
                }
                if (imageUrl.isNullOrEmpty()) {
                    imageUrl = taskVO.linkInfoList[0].displayUrl
                }
            }
            if (imageUrl.isNullOrEmpty()) {
                imageUrl = media.thumbnailUrl
            }
            if (imageUrl.isNullOrEmpty()) {
                imageUrl =
                    taskVO.linkInfoList.getOrNull(0)?.url
            }
            Glide.with(binding.ivCover)
                .load(imageUrl)
                .l(if (taskVO.usesAddPlaceholder()) R.drawable.bg_recent_item_small_add else 2131755077)
                .h(if (taskVO.usesAddPlaceholder()) R.drawable.bg_recent_item_small_add else 2131755077)
                .g()
                .into(binding.ivCover)

            updateStatus(taskVO, false)
        }
    }

    fun updateStatus(taskVO: TaskVO, isStarting: Boolean) {
        // Compared with !=, which uses equals, so an update for any task other than the bound one
        // is dropped.
        if (this.taskVO != taskVO) {
            return
        }
        // Re-enabled first so a tile earlier disabled for a missing file becomes clickable again,
        // unless the check below disables it.
        rootView.isEnabled = true
        this.taskVO = taskVO

        val status = TaskStatusHelper.getStatus(taskVO)
        val media = taskVO.mediaInfo
        val errorCode = media.errorCode
        // isStarting lets a restart show the mask and progress before getStatus reports PENDING or
        // RUNNING.
        val isDownloading = isStarting || status == StatusUtil.Status.PENDING || status == StatusUtil.Status.RUNNING
        val isDownloaded = status == StatusUtil.Status.COMPLETED
        // A completed task whose file no longer exists shows the not-found icon and disables the
        // tile.
        val isError404 = isDownloaded && !taskVO.fileExists

        AppLog.e {
            "updateStatus: $taskVO\n" +
                    "  status: $status\n" +
                    "  errorCode: $errorCode\n" +
                    "  isDownloading: $isDownloading\n" +
                    "  isDownloaded: $isDownloaded\n" +
                    "  isError404: $isError404"
        }

        binding.mask.visibility = if (isDownloading) VISIBLE else GONE
        binding.tvProgress.visibility = if (isDownloading) VISIBLE else GONE

        if (isDownloading) {
            if (taskVO.isSingleFile()) {
                // Single-file progress is bytes done over total; for example, 3,500,000 of
                // 10,000,000 gives 35%, and a total of 0 or less shows 0%.
                if (media.totalSize > 0) {
                    binding.tvProgress.text =
                        "${(taskVO.downloadedSize * 100f / media.totalSize).toInt()}%"
                } else {
                    binding.tvProgress.text = "0%"
                }
            } else {
                // Multi-link progress counts links whose endCause equals the COMPLETED ordinal;
                // for example, 2 of 5 gives 40%. An empty list gives 0/0, which is NaN, and toInt
                // turns that into 0%.
                var progress = 0
                taskVO.linkInfoList.forEach { linkInfo ->
                    if (linkInfo.endCause == EndCause.COMPLETED.ordinal) {
                        progress++
                    }
                }
                binding.tvProgress.text = "${(progress * 100f / taskVO.linkInfoList.size).toInt()}%"
            }
        }

        // Retry shows for any status that is neither downloading nor completed.
        binding.ivRetry.visibility = if (!isDownloading && !isDownloaded) VISIBLE else GONE
        binding.ivDownloadNoFound.visibility = if (isError404) VISIBLE else GONE
        rootView.isEnabled = !isError404
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private class DefaultListener(
        private val view: RecentlyItemSmallView
    ) : () -> Unit {
        override fun invoke() {
            view.itemClickListener?.invoke(view.taskVO!!)
        }
    }

    private class RestartDownloadAction(
        private val view: RecentlyItemSmallView,
        private val itemView: View
    ) : () -> Unit {
        override fun invoke() {
            val taskVO = view.taskVO ?: return
            // Only an explicit false result shows the no-network toast and stops the restart; a
            // null result goes on.
            if (NetworkMonitor.getInstance().networkAvailable.d() == false) {
                ToastUtils.show(itemView.context, R.string.network_unavailable, false, 12)
                return
            }

            // Links missing from the task are reloaded from the database by media id before the
            // restart.
            if (taskVO.linkInfoList.isNullOrEmpty()) {
                taskVO.linkInfoList = ArrayList()
                taskVO.linkInfoList.addAll(
                    MediaInfoDatabase2.getInstance(itemView.context)
                        .linkInfoDao().queryByMediaId(taskVO.mediaInfo.id)
                )
            }
            // Called with isStarting true so the mask and progress show at once, before the
            // download begins.
            view.updateStatus(taskVO, true)
            EventTracker.logEvent("ins_download_restart", null)
            DownloadStarter.start(taskVO, false, DownloadParams.from(taskVO))
        }
    }
}

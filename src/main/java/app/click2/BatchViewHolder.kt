/*
 * Holds one batch cell's views and sets how the cell looks and reacts to taps for the bean bound
 * to it. In selection mode a tap toggles the checkbox. For a finished download it opens the media
 * and logs playback. For an idle or unknown download it either starts a parse through
 * AccountHelper or starts a single download, depending on whether SoldeDex.cache holds a result
 * with code 2000 for the caption. bindTask and updateStatusLabel draw progress, play icon and
 * label from a task's status, and both read currentBean, so the adapter sets it first.
 */
package app.click2

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.download.list.AccountHelper
import callback.ItemListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import downloads.DownloadTaskHelper
import task.DownloadTask2
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.data.BatchBean
import selnevia.instagram.video.downloader.photo.view.view.RingProgressBar
import app.instagram.MediaCache
import app.analytics.logEvent
import app.analytics.logEventDupFix
import app.download2.DownloadEnqueuer
import app.soldedex.SoldeDex

class BatchViewHolder(
    view: View,
    val listener: ItemListener?,
    val module: String
) : RecyclerView.ViewHolder(view) {
    /**
     * Set by the adapter on every bind and read by the click handler, so a tap always acts on the
     * bean currently shown.
     */
    var currentBean: BatchBean? = null
    val thumbnail: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.ivThumbnail)
    val checkBox: AppCompatCheckBox = itemView.findViewById<AppCompatCheckBox>(R.id.checkBox)
    val playIcon: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.ivPlay)
    val loadingView: ProgressBar = itemView.findViewById<ProgressBar>(R.id.loading)
    val progressBar: RingProgressBar = itemView.findViewById<RingProgressBar>(R.id.progressBar)
    val mask: View = itemView.findViewById<View>(R.id.mask)
    val label: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.label)

    init {
        // This keeps the bean's selection in step with the checkbox, including when binding sets
        // isChecked. The listener then hears of the change, so its selection limit applies.
        checkBox.setOnCheckedChangeListener(CheckedChangeListener(this))
        view.setOnClickListener {
            // In selection mode a tap only toggles the checkbox and returns before the listener or
            // any download logic runs.
            if (currentBean?.isShowCheckBox == true) {
                checkBox.isChecked = !checkBox.isChecked
                return@setOnClickListener
            }

            val item = currentBean
            // The listener hears every non-selection tap, even when no bean is bound.
            listener?.onClick(view, this, item)
            item ?: return@setOnClickListener

            val status = DownloadTaskHelper.getStatus(view.context, item.taskVO)
            when (status) {
                StatusUtil.Status.COMPLETED -> {
                    // A listener can return true from interceptClickEvent to stop the open, the
                    // play count and the logging.
                    if (listener == null || !listener.interceptClickEvent()) {
                        val postUrl = item.timelineDataNode?.caption
                        if (module == PostLabActivity.Collect) {
                            "mediaCollection_file_click".logEvent()
                        }
                        view.context.openMedia(postUrl)
                        MediaCache.get(postUrl).increasePlayCount(view.context, module)
                        logPlay(postUrl)
                    }
                }

                // Other statuses, such as pending or running, make a tap do nothing.
                StatusUtil.Status.UNKNOWN, StatusUtil.Status.IDLE -> {
                    // A parse is already under way for this bean, so repeat taps are ignored.
                    if (item.isLoading) {
                        return@setOnClickListener
                    }

                    val mediaInfo = item.timelineDataNode ?: return@setOnClickListener
                    if (module == PostLabActivity.Collect) {
                        "mediaCollection_file_click".logEvent()
                    }
                    val url = mediaInfo.caption
                    when (module) {
                        PostLabActivity.InstaDownload -> {
                            if (mediaInfo.isVideo) {
                                "Click_batchDown_single_download_video".logEvent()
                            } else {
                                "Batch_click_photo_single_download".logEvent()
                            }
                        }
                    }
                    // With no code-2000 result cached for the URL, the bean is marked loading and
                    // parsed. DownloadFinishObserver clears the loading flag and the cache entry
                    // when a 3000 or 3001 result arrives.
                    if (url == null || SoldeDex.cache[url]?.code != 2000) {
                        item.isLoading = true
                        AccountHelper.parse(url)
                    } else {
                        // Skips the download when a pending task for the URL is already complete.
                        DownloadEnqueuer.pendingTasks[url]?.let {
                            if (DownloadTaskHelper.getStatus(view.context, it) == StatusUtil.Status.COMPLETED) {
                                return@setOnClickListener
                            }
                        }
                        AccountHelper.downloadSingle(item.timelineDataNode!!, module)
                    }
                }

                else -> {}
            }
        }

    }

    /**
     * Logs storyDown_file_play for URLs in MediaCache. Otherwise it logs postDown_file_play unless
     * the URL contains "from=tag" (case-sensitive); a null URL logs nothing.
     */
    fun logPlay(postUrl: String?) {
        if (postUrl != null) {
            if (MediaCache.isCached(postUrl)) {
                val ctx = itemView.context
                if (ctx != null) {
                    FirebaseAnalytics.getInstance(ctx).logEventDupFix("storyDown_file_play")
                }
            } else if (!postUrl.contains("from=tag", false)) {
                val ctx = itemView.context
                if (ctx != null) {
                    FirebaseAnalytics.getInstance(ctx).logEventDupFix("postDown_file_play")
                }
            }
        }
    }

    /**
     * Completed tasks get the downloaded label. Any other status picks the video or picture label
     * from currentBean, which falls back to the picture label when no bean is bound.
     */
    fun updateStatusLabel(status: StatusUtil.Status) {
        if (status == StatusUtil.Status.COMPLETED) {
            this.label.setImageResource(R.mipmap.label_downloaded)
        } else {
            val isVideo = currentBean?.timelineDataNode?.isVideo == true
            if (isVideo) {
                this.label.setImageResource(R.mipmap.label_video)
            } else {
                this.label.setImageResource(R.mipmap.label_pic)
            }
        }
    }

    /**
     * Draws a task's state on this cell only when the bound bean's caption is non-empty and
     * DownloadTaskHelper.matchesTask accepts the task's media info, so an update for another item
     * leaves the cell untouched.
     */
    fun bindTask(task: DownloadTask2) {
        val caption = currentBean?.timelineDataNode?.caption
        if (caption.isNullOrEmpty()) {
            return
        }
        if (!DownloadTaskHelper.matchesTask(caption, task.mediaInfo)) {
            return
        }
        currentBean?.taskVO = task
        val status = DownloadTaskHelper.getStatus(itemView.context, task)
        updateStatusLabel(status)
        when (status) {
            StatusUtil.Status.PENDING, StatusUtil.Status.RUNNING -> {
                loadingView.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                playIcon.visibility = View.GONE
                checkBox.visibility = View.GONE
                mask.visibility = View.VISIBLE
                label.visibility = View.VISIBLE

                if (task.mediaInfo.type == "photo") {
                    // Photo progress counts finished items: 2 of 3 gives 66.67, shown as 66. An
                    // empty item list gives 0/0 = NaN, which toInt turns into 0.
                    val finished = task.items.count { it.endCause == EndCause.COMPLETED.ordinal }
                    val percent = finished.toDouble() * 100 / task.items.size
                    progressBar.progress = percent.toInt()
                } else {
                    // Other media use bytes: offset 250 of total 1000 gives 25. A total of zero or
                    // less shows 0 instead of dividing.
                    val total = task.mediaInfo.totalLength
                    if (total > 0) {
                        val completed = task.currentOffset
                        progressBar.progress = (completed * 100 / total).toInt()
                    } else {
                        progressBar.progress = 0
                    }
                }
            }

            StatusUtil.Status.COMPLETED -> {
                loadingView.visibility = View.GONE
                progressBar.visibility = View.GONE
                if (task.mediaInfo.type == "photo") {
                    playIcon.visibility = View.GONE
                } else {
                    playIcon.visibility = View.VISIBLE
                }
                checkBox.visibility = View.GONE
                mask.visibility = View.GONE
                label.visibility = View.VISIBLE
            }

            StatusUtil.Status.IDLE, StatusUtil.Status.UNKNOWN -> {
                loadingView.visibility = View.GONE
                progressBar.visibility = View.GONE
                playIcon.visibility = View.GONE
                // 如果是选择模式，显示 CheckBox 和 遮罩
                val b = currentBean
                if (b != null && b.isShowCheckBox) {
                    checkBox.visibility = View.VISIBLE
                    mask.visibility = View.VISIBLE
                    label.visibility = View.GONE
                } else {
                    checkBox.visibility = View.GONE
                    mask.visibility = View.GONE
                    label.visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        const val ZERO: Int = 0x0
    }

}

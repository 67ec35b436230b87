/*
 * A FrameLayout overlay for the multi-item preview screen that shows a caption, a video info row
 * with a time bar, download progress, an ad slot and one-time tips. It inflates its binding when
 * constructed, and init then sets up the time bar and the ad helper. updateDownloadStatus chooses
 * between the progress ring, the download button or a hidden download area, and reports the result
 * to the fragment's callback. setPlayControlVisibility stores showVideoInfo, and updateFold
 * reapplies it. updateMediaTips reads currVisibility and currIsAlreadyExtract, so callers must set
 * both before calling it.
 */
package selnevia.instagram.video.downloader.photo.multipreview

import ads.AdHelper
import analytics.EventTracker
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import anim.TipsAnim
import callbacks.AdListener
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import databinding.LayoutMultiInfoBinding
import download.DownloadHelper
import files.FileChecker
import selnevia.instagram.video.downloader.photo.personal.PersonalActivity
import selnevia.instagram.video.downloader.photo.playcontrol.StyledPlayerControlView
import logging.AppLogger as Logger
import media.MediaItem
import prefs.PrefHelper
import provider.MediaItemsProvider
import task.DownloadTask2 as DownloadTask
import ui.ViewUtils

class MultiInfoLayout(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0) {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Inflated with attachToParent true, so the layout's views are children of this FrameLayout
     * and can already be used in init.
     */
    val binding: LayoutMultiInfoBinding =
        LayoutMultiInfoBinding.inflate(LayoutInflater.from(context), this, true)

    var playControlView: StyledPlayerControlView? = null
    /**
     * True means the caption is collapsed to two lines. updateFold applies it.
     */
    private var isFold = true
    /**
     * The last value passed to setPlayControlVisibility. updateFold reapplies it so that folding
     * keeps the info row's visibility.
     */
    private var showVideoInfo = false

    var isLayoutEnabled = true
    /**
     * "Personal" turns openPersonalPage into a no-op. Any other value is sent as the event's
     * "type" parameter.
     */
    private var sourceType = "History"
    var previewActivity: MultiPreviewActivity? = null
    private val adHelper: AdHelper

    init {
        // 168dp converted to pixels
        binding.contentScrollView.maxHeight = (168f * context.resources.displayMetrics.density + 0.5f).toInt()
        // The time bar only displays progress: scrubbing is off and the scrubber is transparent.
        binding.timeBar.apply {
            setScrubberColor(Color.TRANSPARENT)
            setPlayedColor(Color.parseColor("#CCFFFFFF"))
            setUnplayedColor(Color.parseColor("#33FFFFFF"))
            setBufferedColor(Color.parseColor("#33FFFFFF"))
            scrubberEnabled = false
        }
        // AdHelper fills binding.adContainer and reports events through an AdListener bound to
        // this layout.
        adHelper = AdHelper(
            context,
            "ad_icon_gallery_video",
            binding.adContainer,
            AdListener(this),
            2130772034,
            2130772035,
        )
    }

    fun openPersonalPage(task: DownloadTask, activity: MultiPreviewActivity) {
        // Avoids opening the personal page again from a preview that was itself opened from it.
        if (sourceType == "Personal") {
            return
        }
        binding.animAvatar.reset()
        binding.animAvatar.isVisible = false
        EventTracker.logAllPvEvent(
            "preview_click_user_head",
            Bundle().apply {
                putString("type", sourceType)
            }
        )

        // The list is built only when getItems is called. The current task comes first, then the
        // other tasks from loadFactory, skipping any with the same sourceUrl so the current item
        // is not listed twice. If the current task cannot be converted, the list is empty.
        PersonalActivity.start(activity, object : MediaItemsProvider() {
            override fun getItems(): ArrayList<MediaItem> {
                val mediaItems = ArrayList<MediaItem>()
                MediaItemsProvider.toItem(task.mediaInfo)?.let {
                    mediaItems.add(it)
                    activity.loadFactory?.load()?.forEach { other ->
                        if (other.mediaInfo.sourceUrl != it.sourceUrl) {
                            MediaItemsProvider.toItem(other.mediaInfo)?.let { item ->
                                mediaItems.add(item)
                            }
                        }
                    }
                }
                return mediaItems
            }
        }, "MultiPreview")
    }

    fun updateDownloadStatus(fragment: PreviewFragment, task: DownloadTask, force: Boolean) {
        val status = DownloadHelper.getStatus(context, task)
        // With force, the progress ring shows whatever the status.
        if (force || status == StatusUtil.Status.PENDING || status == StatusUtil.Status.RUNNING) {
            Logger.e { "updateDownloadStatus: running, state: ${status.toString()}" }
            binding.apply {
                ivDownload.isVisible = false
                ringProgressBar.isVisible = true
                Logger.e { "updateDownloadStatus: progress" }
                if (task.mediaInfo.type == "photo") {
                    // Photo progress is the share of links that finished downloading
                    val completedCount = task.items.count { it.endCause == EndCause.COMPLETED.ordinal }
                    ringProgressBar.progress = (completedCount * 100.0 / task.items.size).toInt()
                } else {
                    val total = task.mediaInfo.totalLength
                    // e.g. an offset of 250 with a totalLength of 1000 gives 25. An unknown or
                    // zero length shows 0.
                    ringProgressBar.progress = if (total > 0) (task.currentOffset * 100 / total).toInt() else 0
                }
            }
            fragment.callback?.invoke(false)
        } else {
            // COMPLETED counts only if the file is still present. Otherwise the code falls through
            // and shows the download button again.
            if (status == StatusUtil.Status.COMPLETED && FileChecker.exists(context, task)) {
                Logger.e { "updateDownloadStatus: COMPLETED" }
                binding.clDownload.isVisible = false
                // The callback gets needsReset, and the fragment is refreshed once before the flag
                // is cleared.
                fragment.callback?.invoke(needsReset)
                if (needsReset) {
                    fragment.refresh()
                    needsReset = false
                }
                return
            }
            Logger.e { "updateDownloadStatus: other, state: ${status.toString()}" }
            binding.clDownload.isVisible = true
            binding.ivDownload.isVisible = true
            binding.ringProgressBar.isVisible = false
            fragment.callback?.invoke(false)
        }
    }

    private var hasPendingUpdate = false

    fun updateFold() {
        if (isFold) {
            binding.apply {
                tvFold.setText(2131952573)
                tvContent.maxLines = 2
            }
        } else {
            binding.apply {
                tvFold.setText(2131952176)
                // Expanded captions are limited to 100 lines. The content scroll view's max height
                // keeps them bounded on screen.
                tvContent.maxLines = 100
            }
        }
        Logger.e {
            "updateFold: ${hashCode()}, isFold: $isFold, isShowVideoInfo: $showVideoInfo"
        }
        // INVISIBLE rather than GONE keeps the row's space, so the caption does not shift when it
        // toggles.
        binding.clVideoInfo.visibility = if (showVideoInfo) View.VISIBLE else View.INVISIBLE
    }

    var currIsAlreadyExtract: Boolean = false
    var currVisibility: Int = View.GONE

    fun updateMediaTips() {
        // The tip shows only while the layout's logical visibility is VISIBLE and never over the
        // wallpaper tip.
        if (currVisibility != View.VISIBLE) {
            binding.clMediaTips.isVisible = false
            return
        }
        if (binding.clWallPaperTips.isVisible) {
            binding.clMediaTips.isVisible = false
            return
        }
        // The play tip and the extract tip use separate pref flags, so each is tracked on its own.
        val isShowed = if (currIsAlreadyExtract) {
            context?.let { PrefHelper.getBoolean(it, "has_today_show_play_action_tip", false) }
        } else {
            context?.let { PrefHelper.getBoolean(it, "has_today_show_extract_action_tip", false) }
        }
        if (isShowed == true) {
            binding.clMediaTips.isVisible = false
            return
        }

        // The flag is written before the tip is shown, so later calls skip it until the pref is
        // cleared.
        if (currIsAlreadyExtract) {
            context?.let { PrefHelper.putBoolean(it, "has_today_show_play_action_tip", true) }
        } else {
            context?.let { PrefHelper.putBoolean(it, "has_today_show_extract_action_tip", true) }
        }
        TipsAnim.show(binding.clMediaTips, true) {}
    }

    private var savedState = INITIAL_STATE
    private var lastState = INITIAL_STATE
    private var needsReset = false

    fun setPlayControlVisibility(isShow: Boolean) {
        // With no control view attached, the state is treated as paused, so the play icon follows
        // isShow.
        val isInPause = playControlView?.j() ?: true
        Logger.e { "setPlayControlVisibility: ${hashCode()}, isFold: $isFold, isShow: $isShow, isInPause: $isInPause" }
        showVideoInfo = isShow
        binding.clVideoInfo.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        binding.ivPlay.visibility = ViewUtils.toVisibility(isShow && isInPause)
    }
}

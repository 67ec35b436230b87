/*
 * Renders one downloaded task in the recent list and routes taps on it to retry, wallpaper,
 * ringtone, share, user profile or a caller-supplied menu listener. The owner sets taskVO and then
 * calls updateTaskState and bindUserInfo, both of which ignore any task other than the bound one.
 * updateTaskState drives every status-dependent visibility, and handleItemAction later reads the
 * retry icon's visibility back as its failed-state signal, so state must be refreshed before root
 * taps behave correctly. Wallpaper and ringtone actions need mainActivity and do nothing without
 * it. A nested Glide transformation chooses crop or fit by comparing source and target aspect
 * ratios.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.os.bundleOf

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause

import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.personal.PersonalActivity
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import selnevia.instagram.video.downloader.photo.wallpaper.SetPhotoWallpaperActivity

import java.security.MessageDigest
import java.util.Locale

import kotlin.math.ln
import kotlin.math.min
import kotlin.math.pow

import analytics.EventTracker
import databinding.ItemRecentBinding
import dialog.DialogUtils
import app.download.DownloadStatusHelper
import download.SpeedStore
import task.DownloadTask2 as TaskVO
import logging.DebugLog
import prompt.RetryDownloadDialog
import prompt.RingtonePermissionDialog
import ringtone.RingtoneHelper
import sizeformat.FileSizeFormatter
import ui.ViewUtils
import app.download.list.AccountHelper.isPremium as isPremiumTier
import app.download.list.AccountHelper.isPremium as isVip
import vipguide.VipDialogFactory

class RecentlyItemView(context: Context, attr: AttributeSet?) :
    FrameLayout(context, attr) {

    /**
     * Inflated with attachToParent true, so the item layout is added as this view's child during
     * construction.
     */
    private val binding =
        ItemRecentBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * Receives the main item tap, and its enabled flag is reset on every updateTaskState call.
     */
    val itemRootView: View = binding.root

    /**
     * Host for the wallpaper and ringtone launchers; while null, tapping a finished item does
     * nothing.
     */
    var mainActivity: MainActivity? = null

    /**
     * The bound task; state and user-info updates compare against it with equals, so a late update
     * for another task cannot overwrite this item.
     */
    var taskVO: TaskVO? = null

    var isItemSelected = false

    /**
     * Invoked with the bound task from the more icon, which updateTaskState only shows once the
     * task is no longer ongoing.
     */
    var taskListener: ((TaskVO) -> Unit)? = null

    init {
        // Every handler here is registered with the same debounce argument of 500.
        ViewUtils.onDebouncedClick(500, { handleItemAction(context) }, itemRootView)
        // The retry icon restarts straight away, whereas a root tap on a failed item asks through
        // a dialog first.
        ViewUtils.onDebouncedClick(500, { RestartDownloadAction(this, it).invoke() }, binding.ivRetry)
        ViewUtils.onDebouncedClick(500, {
            DebugLog.e {
                "download not found!!"
            }
        }, binding.ivDownloadNoFound)
        ViewUtils.onDebouncedClick(500, {
            taskVO?.let {
                // Photos log the wallpaper click event before sharing, videos share without an
                // event, and any other media type is only logged.
                when (it.mediaInfo.mediaType) {
                    "photo" -> {
                        EventTracker.logEvent("wallpaper_btn_click", bundleOf("from" to "DownloadList"))
                        itemRootView.context.shareFromTask(it)
                    }
                    "video" -> {
                        itemRootView.context.shareFromTask(it)
                    }
                    else -> {
                        DebugLog.e {
                            "Not handle data type ~~~~~~~~"
                        }
                    }
                }
            }
        }, binding.ivShare)
        ViewUtils.onDebouncedClick(500, {
            taskVO?.let {
                taskListener?.invoke(it)
            }
        }, binding.ivMore)
        ViewUtils.onDebouncedClick(500, {
            openUserProfile(taskVO)
        }, binding.ivAvatar)
        ViewUtils.onDebouncedClick(500, {
            openUserProfile(taskVO)
        }, binding.tvUsername)
    }

    // A failed task offers a retry; a finished one is applied as wallpaper or ringtone.
    private fun handleItemAction(context: Context) {
        val task = taskVO ?: return
        // ivRetry is visible only when updateTaskState found the task neither ongoing nor
        // completed, so this visibility check stands in for a failed status.
        if (binding.ivRetry.visibility == View.VISIBLE) {
            DialogUtils.showSafely(RetryDownloadDialog(context) {
                RestartDownloadAction(this, itemRootView).invoke()
            })
        } else {
            mainActivity?.let { activity ->
                when (task.mediaInfo.mediaType) {
                    "photo" -> {
                        EventTracker.logEvent("wallpaper_btn_click", bundleOf("from" to "DownloadList"))
                        // Opens the wallpaper screen with all of the task's links, starting at
                        // index 0.
                        SetPhotoWallpaperActivity.PhotoLauncher.start(activity, task.linkInfos, 0)
                    }
                    "video" -> {
                        EventTracker.logEvent("wallpaper_btn_click", bundleOf("from" to "DownloadList"))
                        // Only the first link's local path is used; with no links or no path the
                        // tap does nothing.
                        task.linkInfos.firstOrNull()?.localFilePath?.let { localPath ->
                            if (!isVip()) {
                                setLiveWallpaper(localPath)
                            } else {
                                // On this branch the live wallpaper is applied only from the
                                // dialog's onClick.
                                DialogUtils.showSafely(
                                    VipDialogFactory.instance.create(
                                        activity,
                                        type = "set",
                                        from = "History",
                                        feature = "wallpaper",
                                        icon = R.drawable.bg_wallpaper_banner,
                                        title = activity.getString(R.string.shuffle_listvip_dialog_livetitle),
                                        content = activity.getString(R.string.shuffle_listvip_dialog_livecontent),
                                        buttonText = activity.getString(R.string.common_vip),
                                        onClick = {
                                            setLiveWallpaper(localPath)
                                        }
                                    )
                                )
                            }
                        }
                    }
                    "audio" -> {
                        EventTracker.logEvent("ringtone_btn_click", bundleOf("from" to "DownloadList"))
                        // Audio uses the first link's localUri rather than its path; the same
                        // two-branch dialog pattern applies once the ringtone permission is
                        // present.
                        task.linkInfos.firstOrNull()?.localUri?.let { localUri ->
                            if (RingtoneHelper.hasPermission(activity)) {
                                mainActivity?.let { act ->
                                    if (!isVip()) {
                                        RingtoneHelper.setRingtone(Uri.parse(localUri), act.ringtoneLauncher, act)
                                    } else {
                                        DialogUtils.showSafely(
                                            VipDialogFactory.instance.create(
                                                act,
                                                type = "set",
                                                from = "History",
                                                feature = "ringtone",
                                                icon = R.drawable.bg_ringtone_banner,
                                                title = act.getString(R.string.shuffle_listvip_ringtone_title),
                                                content = act.getString(R.string.shuffle_listvip_ringtone_content),
                                                buttonText = act.getString(R.string.common_vip),
                                                onClick = {
                                                    RingtoneHelper.setRingtone(
                                                        Uri.parse(localUri), act.ringtoneLauncher, act
                                                    )
                                                }
                                            )
                                        )
                                    }
                                }
                            } else {
                                // The permission dialog's first callback is empty; only its second
                                // one sets the ringtone.
                                mainActivity?.let { act ->
                                    DialogUtils.showSafely(
                                        RingtonePermissionDialog(act, {}, {
                                            RingtoneHelper.setRingtone(
                                                Uri.parse(localUri), act.ringtoneLauncher, act
                                            )
                                        })
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the local file path as a Uri; a no-op while mainActivity is null.
     */
    private fun setLiveWallpaper(localPath: String) {
        val activity = mainActivity ?: return
        RingtoneHelper.setLiveWallpaper(Uri.parse(localPath), activity.wallpaperLauncher, activity)
    }

    /**
     * The click event is logged even when no task is bound; the profile opens only for a non-empty
     * username and when the context is a MainActivity, passing the task and username with the
     * source tag "RecentItem".
     */
    fun openUserProfile(taskVO: TaskVO?) {
        EventTracker.logEvent("recent_download_click_user", null)
        taskVO?.let { task ->
            task.mediaInfo?.userName?.let { username ->
                if (username.isEmpty()) {
                    // The lambdas are inline, so this return leaves openUserProfile entirely.
                    return
                }
                (context as? MainActivity)?.let {
                    PersonalActivity.PersonalLauncher.start(
                        it, RecentItemDetail(task, username), "RecentItem"
                    )
                }
            }
        }
    }

    /**
     * Pass force = true to show the ongoing layout immediately, whatever status the helper
     * reports, as the restart action does before starting the download.
     */
    fun updateTaskState(taskVO: TaskVO, force: Boolean) {
        if (this.taskVO != taskVO) {
            return
        }
        taskVO.let { task ->
            itemRootView.isEnabled = true
            val status = DownloadStatusHelper.getStatus(task)
            val subtask = (task.mediaInfo.subtaskCount)
            // force overrides the real status, so a completed task can still be drawn as ongoing
            // while forced.
            val isOngoing = force || status == StatusUtil.Status.PENDING || status == StatusUtil.Status.RUNNING
            val completed = status == StatusUtil.Status.COMPLETED
            // A completed task whose file is gone is shown as not found and cannot be tapped.
            val notFound = completed && !task.fileExists
            DebugLog.e {
                "taskVO: mTags = ${task.mediaInfo.tag}, status=$status, subtask=$subtask, " +
                        "ongoing=$isOngoing, completed=$completed, notFound=$notFound"
            }
            // Ongoing single-file tasks show downloaded/total and a blank string if either side
            // formats empty; ongoing multi-file tasks show nothing; all others show only the total
            // size.
            val fileSizeStr = when {
                isOngoing -> {
                    if (task.isSingleFile()) {
                        val sizeLength = FileSizeFormatter.format(task.downloadedSize)
                        val sizeDeno = FileSizeFormatter.format(task.mediaInfo.totalSize)
                        if (sizeLength.isNotEmpty() && sizeDeno.isNotEmpty()) {
                            "$sizeLength/$sizeDeno"
                        } else {
                            ""
                        }
                    } else {
                        ""
                    }
                }
                else -> FileSizeFormatter.format(task.mediaInfo.totalSize)
            }
            binding.tvFileSize.text = fileSizeStr
            // A blank size string hides the size view instead of leaving an empty gap.
            binding.tvFileSize.visibility = if (fileSizeStr.isNotEmpty()) View.VISIBLE else View.GONE
            binding.llProgressInfo.visibility = if (isOngoing) View.VISIBLE else View.GONE
            binding.mask.visibility = if (isOngoing) View.VISIBLE else View.GONE
            if (isOngoing) {
                if (task.isSingleFile()) {
                    // The totalSize guard avoids dividing by zero; for example, 512 of 2048 bytes
                    // gives 25%.
                    if (task.mediaInfo.totalSize > 0) {
                        val progress =
                        (task.downloadedSize * 100F / task.mediaInfo.totalSize).toInt()
                    binding.tvProgress.text = "$progress%"
                    } else {
                    binding.tvProgress.text = "0%"
                        }
                } else {
                    // Multi-file progress counts links whose stored endCause equals the COMPLETED
                    // ordinal, so 3 of 4 gives 75%; an empty list gives 0/0, which is NaN, and
                    // toInt turns it into 0%.
                    val progress = task.linkInfos.count {
                        it.endCause == EndCause.COMPLETED.ordinal
                    }
                    val percent = (progress * 100F / task.linkInfos.size).toInt()
                    binding.tvProgress.text = "$percent%"
                }
                // Any exception yields two empty strings, which leaves tvSpeed holding its
                // previous text.
                val speeds = runCatching {
                    val speed = SpeedStore.speed.coerceAtLeast(0L)
                    // Below 1024, a random amount from 0 to 23 is subtracted and the result is
                    // floored at 24. For example, 500 shows between 477 and 500 B/s, and 0 shows
                    // 24B/s.
                    if (speed < 1024) {
                        val subSpeed = (Math.random() * 24).toInt()
                        Pair(
                            String.format(
                                Locale.ENGLISH, "%dB/s", (speed - subSpeed).coerceAtLeast(24L)
                            ), ""
                        )
                    } else {
                        // The unit is the whole number of base-1024 orders. For example, 1,572,864
                        // gives about 2.06, so unit 2 selects 'M' and size 1.5. The largest Long
                        // gives unit 6, so the index stays within the six letters.
                        val unit = (ln(speed.toDouble()) / ln(1024.0)).toInt()
                        val pre = "KMGTPE"[unit - 1].toString()
                        val size = (speed / 1024.0.pow(unit.toDouble()))
                        // For size 1.5M, the premium branch yields "1.5MB/s" plus "0.6MB/s";
                        // otherwise the text becomes "1.2MB/s" with an empty second part.
                        if (isPremiumTier()) {
                            Pair(
                                String.format(Locale.ENGLISH, "%.1f%sB/s", size.toFloat(), pre),
                                String.format(Locale.ENGLISH, "%.1f%sB/s", size * 0.4F, pre)
                            )
                        } else {
                            Pair(
                                String.format(Locale.ENGLISH, "%.1f%sB/s", size * 0.8F, pre),
                                ""
                            )
                        }
                    }
                }.getOrElse {
                    Pair("", "")
                }
                if (speeds.first.isNotEmpty()) {
                    // A non-empty second part is appended, for example "1.5MB/s | VIP +0.6MB/s".
                    val speedRes = if (speeds.second.isNotEmpty()) {
                        "${speeds.first} | VIP +${speeds.second}"
                    } else {
                        speeds.first
                    }
                    binding.tvSpeed.text = speedRes
                }
            }
            // Retry shows only when the task is neither ongoing nor completed, and the more icon
            // is hidden for as long as the task is ongoing.
            binding.ivRetry.visibility = if (!isOngoing && !completed) View.VISIBLE else View.GONE
            binding.ivDownloadNoFound.visibility = if (notFound) View.VISIBLE else View.GONE
            binding.ivMore.visibility = if (!isOngoing) View.VISIBLE else View.GONE
            // Play and share need a completed task whose file exists and that is not being forced
            // into the ongoing state.
            val canBeShared = !isOngoing && completed && !notFound
            binding.ivPlay.visibility =
                if (canBeShared) View.VISIBLE else View.GONE
            binding.ivShare.visibility =
                if (canBeShared) View.VISIBLE else View.GONE
            // This overrides the enable set at the start of the method, so only a missing file
            // leaves the item disabled.
            itemRootView.isEnabled = !notFound
        }
    }

    /**
     * Loads the avatar with a placeholder and fills the name, skipping the update if the task is
     * not the bound one.
     */
    fun bindUserInfo(taskVO: TaskVO) {
        if (this.taskVO != taskVO) {
            return
        }
        taskVO.let { task ->
            binding.let {
                Glide.with(it.ivAvatar).load(task.mediaInfo.avatarUrl)
                    .placeholder(R.drawable.personal_info_profile_image_avatar)
                    .into(it.ivAvatar)
                // Falls back from userName to nickName and then to an empty string;
                // needFormatUserName decides whether the name goes through the
                // personal_center_user_name format string.
                val avatarName = task.mediaInfo.userName ?: task.mediaInfo.nickName ?: ""
                it.tvUsername.text =
                    if (task.needFormatUserName())
                        itemRootView.context.getString(R.string.personal_center_user_name, avatarName)
                    else
                        avatarName
            }
        }
    }

    /**
     * Square or portrait sources are center-cropped to a square of the smaller output side.
     * Landscape sources narrower than the target ratio are fitted, and wider ones are cropped to
     * the full size. For example, a 300x200 source into 400x200 gives 1.5 < 2, so it is fitted.
     */
    class CenterCropTransformation : BitmapTransformation() {
        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
        ): Bitmap {
            val aspect = (toTransform.width * 1.0f / toTransform.height)
            val forceSquare = (outWidth * 1.0f / outHeight)
            val bitmap =
                if (aspect <= 1F) {
                    TransformationUtils.centerCrop(
                        pool,
                        toTransform, min(outWidth, outHeight), min(outWidth, outHeight)
                    )
                } else if (aspect > 1F && aspect < forceSquare) {
                    TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight)
                } else {
                    TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
                }
            return bitmap
        }

        /**
         * Every instance writes the same constant bytes, so Glide keys cached results of all
         * instances as one transformation.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(ID_BYTES)
        }

        companion object {
            private val ID_BYTES =
                "com.bumptech.glide.load.resource.bitmap.CenterCrop.Custom".toByteArray(Key.CHARSET)
        }
    }


}

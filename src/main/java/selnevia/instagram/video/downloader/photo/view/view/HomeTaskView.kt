/*
 * Shows one download task as a sliding card on the home screen, with cover, avatar, username,
 * media badge, and either a ring progress or action buttons depending on download status. bindData
 * fills the card from a DownloadTask2, stores it in taskData and chooses the layout for that
 * status. Running tasks go through bindRunningState and completed ones through
 * setActionsVisibility. setOpenState slides the card by feeding a 0–1 value into setProgress,
 * which resizes margins and heights and notifies a listener so a parent can read getRemainHeight.
 * onClick sends each view id to an action that reads the shared taskData, so most actions do
 * nothing until bindData has run.
 */
package selnevia.instagram.video.downloader.photo.view.view

import app.download.list.AccountHelper
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio.AudioExtract
import app.click2.ClickHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import app.analytics.FirebaseAnalyticsUtils.log as tagEvent
import app.binding.RingProgressCardBinding
import app.browser2.BottomDialog
import app.browser2.DeleteDialog
import app.download.DownloadRepository
import app.download.DownloadStatusHelper
import app.download.list.deleteTasks
import app.download.ToastUtils
import app.util.CapacityUtils
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.batch.ValdeNorActivity
import selnevia.instagram.video.downloader.photo.data.ShareInfoUtils
import selnevia.instagram.video.downloader.photo.detail.PostGalleryDetailActivity
import selnevia.instagram.video.downloader.photo.view.activity.CustomPlayerActivity
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLogger
import settings.SettingsStore
import share.ShareCallback
import share.ShareUtils as ShareHelper
import app.storage2.PermissionUtils
import task.DownloadTask2
import thumbnail.LoadThumbnailTask
import app.util.DeleteCallback
import app.util.ExtraStore
import visit.VisitHelper

/**
 * Acts as its own click listener, so every registered child is routed through the single onClick
 * dispatcher by view id.
 */
class HomeTaskView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), View.OnClickListener {
    /**
     * Inflated in init and attached directly to this layout, so the card's children live inside
     * this view.
     */
    private val binding: RingProgressCardBinding
    /**
     * Holds the last requested open state, not whether an animation has finished. setOpenState
     * returns early when the request matches it, unless the call is forced.
     */
    private var isOpen = true
    /**
     * The three heights are dp values turned into pixels with rounding. At density 3.0, 70 dp
     * gives 70*3+0.5 = 210.5, which truncates to 210 px.
     */
    private var slideHeight = 0
    private var barHeight = 0
    private var backgroundHeight = 0
    /**
     * 0 means fully open (no offset, bar and top background at zero height) and 1 means fully
     * closed (slid down by slideHeight, bar and background at full height).
     */
    private var progress = 0f
    /**
     * Invoked on every setProgress call, including every animation frame, so it must be cheap.
     */
    private var progressListener: (() -> Unit)? = null
    /**
     * Kept so that a new open or close request can cancel a transition that is still running.
     */
    private var animator: ValueAnimator? = null
    var onLoginClickListener: BottomDialog.ResultListener? = null
    private var taskData: DownloadTask2? = null
    /**
     * Cleared by bindData when the bound task's source URL changes, and set when the user taps the
     * extraction button.
     */
    private var extracting = false
    init {
        binding = RingProgressCardBinding.inflate(LayoutInflater.from(context), this, true)
        // For example, at density 2.0 this gives 140 px, barHeight gives 30 px and
        // backgroundHeight gives 70 px.
        slideHeight = (context.resources.displayMetrics.density * 70.0f + 0.5f).toInt()
        barHeight = (context.resources.displayMetrics.density * 15.0f + 0.5f).toInt()
        backgroundHeight = (context.resources.displayMetrics.density * 35.0f + 0.5f).toInt()

        binding.ivCoverShape.setOnClickListener(this)
        binding.ivAction.setOnClickListener(this)
        binding.ivStatusIcon.setOnClickListener(this)
        binding.viewDivider.setOnClickListener(this)
        binding.ivCover.setOnClickListener(this)

        binding.clBottom.setOnClickListener(this)
        binding.ivPlay.setOnClickListener(this)
        binding.tvProgress.setOnClickListener(this)
        binding.ivAvatar.setOnClickListener(this)
        // Under a right-to-left locale, a mirrored top background is used and the username text is
        // aligned to the end.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            binding.clTop.setBackgroundResource(R.drawable.home_bg_task_up_rtl)
            binding.tvPercent.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }

        // Forced, without animation, because isOpen starts true and an unforced close would still
        // run. This leaves progress at 1, the closed layout.
        setOpenState(false, false, true)
    }

    /**
     * Turns the progress value into three layout sizes. It notifies the listener before the layout
     * changes, so the listener sees the new progress value but the old sizes.
     */
    private fun setProgress(progress: Float) {
        this.progress = progress
        progressListener?.invoke()
        // A negative bottom margin pushes the card down out of its slot. With slideHeight 210 and
        // progress 0.5, the margin is -105 px.
        val marginBottom = (-(slideHeight * progress)).toInt()
        AppLogger.log { "setProgress: progress: $progress, marginBottom: $marginBottom" }
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(it.leftMargin, it.topMargin, it.rightMargin, marginBottom)
            layoutParams = it
        }

        binding.viewBottom.layoutParams?.let {
            // The bar grows as the card closes. With barHeight 45 and progress 1, it is 45 px
            // tall; when fully open it is 0.
            it.height = (barHeight * progress).toInt()
            AppLogger.log { "setProgress: viewBarLayoutParams.height: ${it.height}" }
            binding.viewBottom.layoutParams = it
        }

        binding.clTop.layoutParams?.let {
            it.height = (backgroundHeight * progress).toInt()
            binding.clTop.layoutParams = it
        }
    }

    fun getProgressListener() = progressListener

    fun setProgressListener(listener: (() -> Unit)?) {
        progressListener = listener
    }

    /**
     * Gives the vertical space the card takes up at the current progress, and 0 when it is not
     * visible. With slideHeight 210 and barHeight 45: progress 0 gives 210, and progress 1 gives
     * 210-210+45 = 45.
     */
    fun getRemainHeight(): Int {
        return if (visibility == View.VISIBLE) {
            slideHeight - (slideHeight * progress).toInt() + (barHeight * progress).toInt()
        } else {
            0
        }
    }

    /**
     * Binds a task and picks the status layout. Callers can re-bind the same task to refresh
     * visibility after file access changes.
     */
    fun bindData(task: DownloadTask2) {
        // Keeps the extraction flag only while the same source URL stays bound, and resets it for
        // a different post.
        if (task.mediaInfo.sourceUrl != taskData?.mediaInfo?.sourceUrl) {
            extracting = false
        }
        // This compares with equals, so any different task reopens the card with an animation,
        // while re-binding an equal task leaves the slide state as it is.
        if (taskData != task) {
            AppLogger.log { "bindData: setOpenState" }
            setOpenState(true, true, false)
        }
        taskData = task
        // PENDING and RUNNING share the progress layout. COMPLETED splits on file access, and
        // every other status shows ivStatus only.
        when (DownloadStatusHelper.getStatus(task)) {
            StatusUtil.Status.PENDING,
            StatusUtil.Status.RUNNING -> {
                bindRunningState(task)
            }

            StatusUtil.Status.COMPLETED -> {
                binding.ringProgress.visibility = View.INVISIBLE
                binding.ivStatus.visibility = View.GONE
                // If any local file of the task is not accessible, the re-download action and
                // divider are shown instead of the share and play actions.
                if (!PermissionUtils.checkAll(
                        context,
                        task.items.map { it.localUri })
                ) {
                    binding.ivAction.visibility = View.VISIBLE
                    binding.viewDivider.visibility = View.VISIBLE
                    setActionsVisibility(View.INVISIBLE)
                    binding.ivSmall.visibility = View.INVISIBLE
                } else {
                    binding.ivAction.visibility = View.INVISIBLE
                    binding.viewDivider.visibility = View.INVISIBLE
                    setActionsVisibility(View.VISIBLE)
                    binding.ivSmall.visibility = View.VISIBLE
                }
            }

            else -> {
                // For statuses other than pending, running or completed, all actions are hidden
                // and only the status icon stays.
                binding.ringProgress.visibility = View.INVISIBLE
                binding.ivStatus.visibility = View.VISIBLE
                binding.viewDivider.visibility = View.INVISIBLE
                binding.ivAction.visibility = View.INVISIBLE
                setActionsVisibility(View.INVISIBLE)
                binding.ivSmall.visibility = View.INVISIBLE
            }
        }

        binding.tvPercent.text = task.mediaInfo.username
        // Only the exact type "video" gets the video label. Any other value, null included, gets
        // the picture label.
        binding.ivBadge.setImageResource(
            if (task.mediaInfo.type == "video") {
                R.mipmap.label_video
            } else {
                R.mipmap.label_pic
            }
        )

        val coverUrl = task.mediaInfo.thumbnail

        // Loads the thumbnail center-cropped with about 6 dp rounded corners. With no thumbnail
        // URL, a bundled default image is shown.
        if (!coverUrl.isNullOrEmpty() && coverUrl.isNotEmpty()) {
            Glide.with(binding.ivCoverShape).load(coverUrl)
                .transform(
                    CenterCrop(),
                    RoundedCorners((context.resources.displayMetrics.density * 6.0f + 0.5f).toInt())
                )
                .into(binding.ivCoverShape)
        } else {
            binding.ivCoverShape.setImageResource(R.mipmap.ic_trending_thumbnail_default)
        }


        // The avatar falls back to a default image when the profile picture fails to load, which
        // includes a null URL.
        Glide.with(binding.ivShape)
            .load(task.mediaInfo.profilePicUrl)
            .error(R.mipmap.ic_avatar_default)
            .into(binding.ivShape)

        // A new ClickHandler is attached on each bind, so the status icon always acts on the most
        // recently bound task.
        binding.ivStatus.setOnClickListener(ClickHandler(task, this))
    }

    /**
     * Opens the batch screen for the bound task's user. It returns silently when there is no
     * username or when the host context is not MainActivity, because the launch goes through that
     * activity's jumpLauncher.
     */
    fun openValdeNor() {
        val username = taskData?.mediaInfo?.username
        if (username.isNullOrEmpty()) return
        val activity = context as? MainActivity ?: return
        val browserLauncher = activity.jumpLauncher
        val intent = Intent(activity, ValdeNorActivity::class.java)
        intent.putExtra("username", username)
        intent.putExtra("profilePicUrl", taskData?.mediaInfo?.profilePicUrl)
        intent.putExtra("userId", taskData?.mediaInfo?.userId)
        intent.putExtra("from", "home")
        intent.putExtra("tabIndex", 0)
        // Sets the shared login flag before the launch, so it is already set when the launched
        // flow begins.
        AccountHelper.loginFlag.set(true)
        ValdeNorActivity.launchWithJumpBrowser(browserLauncher, intent)
    }

    /**
     * Slides the card to open or closed. Opening animates progress from 1 to 0 over 200 ms;
     * closing animates from 0 to 1 over 250 ms, both accelerating. Each animation starts from the
     * full start value rather than the current progress.
     */
    fun setOpenState(open: Boolean, anim: Boolean, force: Boolean) {
        AppLogger.log { "setOpenState: isOpen: $isOpen, isToOpen: $open, isAnim: $anim, isForce: $force" }
        if ((!force && isOpen == open)) return
        val start = if (open) {
            1f
        } else {
            0f
        }

        val end = if (open) {
            0f
        } else {
            1f
        }
        AppLogger.log { "setOpenState: onEnd: start: $start, end: $end" }

        if (anim) {
            // Cancelling a ValueAnimator also fires its onAnimationEnd, so the old animator's
            // listener briefly applies its own end value before the new one starts.
            if (animator?.isRunning == true) {
                animator?.cancel()
            }
            animator = ValueAnimator.ofFloat(start, end).apply {
                duration = if (open) {
                    200
                } else {
                    250
                }
                interpolator = AccelerateInterpolator()
                addUpdateListener {
                    setProgress(it.animatedValue as Float)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}

                    // Sets the exact end value, so the layout settles precisely even if the last
                    // frame stopped short of it.
                    override fun onAnimationEnd(animation: Animator) {
                        setProgress(end)
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
            animator?.start()
        } else {
            // Without animation, the final progress is applied in one step.
            setProgress(end)
        }
        // The progress label is hidden as soon as a close starts, not when it ends.
        if (!open) {
            binding.tvProgress.visibility = View.GONE
        }
        // Updated right away, so a repeated request during the animation is ignored by the early
        // return.
        isOpen = open
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            // Acts only on a completed task. The `?: return` on a null taskData leaves onClick
            // entirely.
            R.id.ivPic -> {
                if (DownloadStatusHelper.getStatus(
                        taskData ?: return
                    ) == StatusUtil.Status.COMPLETED
                ) {
                    // When every local file is accessible, the task opens in the player or the
                    // gallery. Otherwise re-binding refreshes the card so the re-download action
                    // appears.
                    if (PermissionUtils.checkAll(
                            context,
                            taskData?.items?.map { it.localUri })
                    ) {
                        tagEvent(
                            v.context,
                            "action_video_play",
                            Bundle().apply { putString("from", "home") })
                        // Counts as video only with exactly one item whose URL path ends in .mp4.
                        // For ".../clip.mp4?x=1" the parsed path ".../clip.mp4" matches; two items
                        // always open the gallery.
                        val isVideo =
                            taskData?.items?.size == 1 && taskData?.items?.getOrNull(0)?.url?.let {
                                Uri.parse(it).path?.endsWith(".mp4")
                            } == true
                        if (isVideo) {
                            taskData?.items?.let {
                                it.getOrNull(0)?.let { itemEntity ->
                                    CustomPlayerActivity.start(
                                        v.context,
                                        taskData?.mediaInfo?.sourceUrl ?: "", taskData?.mediaInfo?.caption ?: "", itemEntity.localUri, taskData?.mediaInfo?.username ?: ""
                                    )
                                }
                            }
                        } else {
                            taskData?.let {
                                // The gallery screen looks the task up in ExtraStore by source
                                // URL, so it is stored under that key before the start.
                                ExtraStore.put(it.mediaInfo.sourceUrl, it)
                                PostGalleryDetailActivity.start(context, it.mediaInfo.sourceUrl, false, "avatar")
                            }
                        }
                    } else {
                        taskData?.let {
                            bindData(it)
                        }
                    }
                }
            }

            // Builds the profile URL from the username and marks it pending. It looks for an
            // existing account task for that URL: none opens the batch screen, a completed one
            // opens playback or the gallery, and any other status does nothing.
            R.id.clProfile -> {
                val username =
                    taskData?.mediaInfo?.username?.let { "https://www.instagram.com/$it/" }
                if (username.isNullOrEmpty()) return
                DownloadRepository.pending.add(username)
                val accountTask = AccountHelper.getByUrl(username)
                if (accountTask == null) {
                    openValdeNor()
                } else if (DownloadStatusHelper.getStatus(
                        accountTask
                    ) == StatusUtil.Status.COMPLETED
                ) {
                    if (PermissionUtils.checkAll(
                            context,
                            accountTask.items!!.map { it.localUri })
                    ) {

                        tagEvent(
                            context,
                            "action_video_play",
                            Bundle().apply { putString("from", "home") })
                        val isVideo =
                            accountTask.items?.size == 1 && accountTask.items?.getOrNull(0)?.url?.let {
                                Uri.parse(it).path?.endsWith(".mp4")
                            } == true
                        if (isVideo) {
                            accountTask.items?.getOrNull(0)?.let { itemEntity ->
                                CustomPlayerActivity.start(
                                    context,
                                    accountTask.mediaInfo.sourceUrl,
                                    accountTask.mediaInfo.caption ?: "",
                                    itemEntity.localUri,
                                    accountTask.mediaInfo.username ?: ""
                                )
                            }
                        } else {
                            ExtraStore.put(accountTask.mediaInfo.sourceUrl, accountTask)
                            PostGalleryDetailActivity.start(context, accountTask.mediaInfo.sourceUrl, false, "avatar")
                        }

                    } else {
                        // When the account task's files are not all accessible, its gallery still
                        // opens, unlike the ivPic branch, which re-binds instead.
                        ExtraStore.put(accountTask.mediaInfo.sourceUrl, accountTask)
                        PostGalleryDetailActivity.start(context, accountTask.mediaInfo.sourceUrl, false, "avatar")
                    }
                }
            }

            // Switches the card to the progress layout before restarting the download, so the ring
            // shows at once rather than waiting for a status update.
            R.id.mask, R.id.ivDownloadAgain -> {
                taskData?.let {
                    binding.ivAction.visibility = View.GONE
                    binding.viewDivider.visibility = View.GONE
                    binding.ringProgress.visibility = View.VISIBLE
                    DownloadStatusHelper.get(v.context)
                        .start(it)
                }
            }

            R.id.ivShare -> {
                // Copies the caption to the clipboard when there is one. A clipboard failure is
                // printed and ignored, and the toast is skipped when the activity is finishing.
                taskData?.mediaInfo?.caption?.let { caption ->
                    val label = v.context.getString(R.string.app_name)
                    try {
                        val clipboard = v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText(label, caption))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val toastContext = v.context
                    val copiedText = v.context.getString(R.string.caption_copied)
                    if (toastContext != null && !copiedText.isNullOrEmpty() &&
                        (toastContext !is Activity || !toastContext.isFinishing)
                    ) {
                        Toast.makeText(toastContext, copiedText, Toast.LENGTH_SHORT).show()
                    }
                }
                val bundle = Bundle().apply {
                    putInt("from", 2)
                    putInt("to", 5)
                }
                tagEvent(context, "sharePost_click", bundle)
                // A null request means nothing is shared, though the caption copy and the
                // analytics event have already happened.
                val request = ShareInfoUtils.createShareRequestFromTask(context, taskData, true)
                request?.showChooser = true
                request?.let {
                    ShareHelper.share(context, it, object : ShareCallback {
                        override fun onSuccess() {
                        }
                        // Only a missing target app gives user feedback; every other share error
                        // is ignored.
                        override fun onError(e: Exception) {
                            if (e is ActivityNotFoundException) {
                                val ctx = context
                                if (ctx != null && (ctx !is Activity || !ctx.isFinishing)) {
                                    ToastUtils.show(ctx, R.string.app_not_found)
                                }
                            }
                        }
                    })
                }
            }

            // Same caption copy as sharing, but the request is pinned to one app package instead
            // of showing a chooser, so a missing app ends in the app-not-found toast.
            R.id.ivRepost -> {
                taskData?.mediaInfo?.caption?.let { caption ->
                    val label = v.context.getString(R.string.app_name)
                    try {
                        val clipboard = v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText(label, caption))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val toastContext = v.context
                    val copiedText = v.context.getString(R.string.caption_copied)
                    if (toastContext != null && !copiedText.isNullOrEmpty() &&
                        (toastContext !is Activity || !toastContext.isFinishing)
                    ) {
                        Toast.makeText(toastContext, copiedText, Toast.LENGTH_SHORT).show()
                    }
                }

                val bundle = Bundle().apply {
                    putInt("from", 3)
                }
                tagEvent(context, "repost_click", bundle)
                val requestTwo = ShareInfoUtils.createShareRequestFromTask(context, taskData, true)
                requestTwo?.packageName = "com.instagram.android"
                requestTwo?.let {
                    ShareHelper.share(context, it, object : ShareCallback {
                        override fun onSuccess() {
                        }

                        override fun onError(e: Exception) {
                            if (e is ActivityNotFoundException) {
                                val ctx = context
                                if (ctx != null && (ctx !is Activity || !ctx.isFinishing)) {
                                    ToastUtils.show(ctx, R.string.app_not_found)
                                }
                            }
                        }
                    })
                }
            }

            // Besides opening the batch screen, records that the "more" entry was visited, both in
            // observable state and in shared preferences, so the mark outlasts the process.
            R.id.ivMore -> {
                tagEvent(context, "postDown_click", null)
                openValdeNor()
                val visitState = VisitHelper.visitState
                visitState.moreVisited.value = true
                visitState.context.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
                    .putBoolean("visit_home_task_more", true).apply()
            }

            R.id.ivBtnUp -> {
                tagEvent(App.instance, "home_click_task_up_btn", null)
                setOpenState(true, true, false)
            }

            // Deletion runs in a GlobalScope coroutine after the user confirms. It reads taskData
            // at confirm time, so a task re-bound while the dialog is open is the one deleted.
            R.id.ivClose -> {
                val dialog = DeleteDialog(context, object : DeleteCallback {
                    override fun onConfirm() {
                        GlobalScope.launch {
                            this@HomeTaskView.taskData?.let {
                                deleteTasks(this@HomeTaskView.context, listOf(it))
                            }
                        }
                    }
                })
                CapacityUtils.safeShow(dialog)
            }
            // If audio is already extracted, only a completion toast is shown; otherwise
            // extraction starts with no callback. In both cases the progress label is hidden.
            R.id.ivExtract, R.id.tvExtractTips -> {

                extracting = true
                binding.tvProgress.visibility = View.GONE
                val bundle = Bundle().apply {
                   putString("from", "home")
                }
                tagEvent(v.context, "click_extraction_button", bundle)
                if (AudioExtract.isAudioReady(taskData)) {
                    v.context?.let {
                        if (it !is Activity || !it.isFinishing) {
                            ToastUtils.show(it, R.string.complete_extract)
                        }
                    }
                } else {
                    AudioExtract.startExtraction(taskData, null)
                    binding.tvProgress.visibility = View.GONE
                }
            }
        }
    }


    /**
     * Shows or hides the status icon and the play control. For a visible video task, the play
     * control is resolved later, so this path returns without hiding it.
     */
    fun setActionsVisibility(visibility: Int) {
        binding.ivStatusIcon.visibility = visibility
        if (visibility == View.VISIBLE) {
            if (taskData?.mediaInfo?.type == "video") {
                // Runs on the main thread through the app handler, since it may be called from the
                // IO coroutine below. Only a positive result changes visibility.
                val callback: (Boolean) -> Unit = { isExtractedCache ->
                    App.instance?.mainHandler?.post {
                        // 如果已有提取缓存，视为“已提取过”，在主线程恢复提取按钮显示
                        if (isExtractedCache) {
                            binding.ivPlay.visibility = View.VISIBLE
                            binding.tvProgress.visibility = View.GONE
                        }
                    }
                }

                val videoFileName = taskData?.items?.getOrNull(0)?.localUri

                if (videoFileName != null) {
                    // The thumbnail task is built on the IO dispatcher and reports through the
                    // callback.
                    GlobalScope.launch(Dispatchers.IO) {
                        LoadThumbnailTask(context, videoFileName, callback)
                    }
                } else {
                    // With no local file, the callback gets false, so the existing play and label
                    // visibility stays as it was.
                    callback.invoke(false)
                }

                return
            }
        }

        // Reached for hidden actions and for non-video tasks.
        binding.ivPlay.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
    }

    /**
     * Sets the ring's percentage from 0 to 100. Photo tasks count finished items, and other types
     * use bytes downloaded against total length.
     */
    fun bindRunningState(taskData: DownloadTask2) {
        binding.ringProgress.visibility = View.VISIBLE
        binding.viewDivider.visibility = View.INVISIBLE
        binding.ivStatus.visibility = View.GONE
        binding.ivSmall.visibility = View.INVISIBLE
        binding.ivAction.visibility = View.INVISIBLE
        setActionsVisibility(View.INVISIBLE)
        if (taskData.mediaInfo.type == "photo") {
            // Counts items whose end cause matches the COMPLETED ordinal. With 3 of 4 done,
            // progress is 75.0, shown as 75. An empty list gives NaN, which toInt turns into 0.
            val currentBytes = taskData.items.count {
                it.endCause == EndCause.COMPLETED.ordinal
            }
            val progress = (currentBytes * 100.0 / taskData.items.size)
            binding.ringProgress.progress = progress.toInt()
        } else {
            val totalBytes = taskData.mediaInfo.totalLength
            // A total length of zero or less leaves the ring at 0 and skips the division.
            // Otherwise 5,000,000 of 20,000,000 bytes gives 25.
            if (totalBytes > 0) {
                val currentProgress = (taskData.currentOffset * 100 / totalBytes).toInt()
                binding.ringProgress.progress = currentProgress
            } else {
                binding.ringProgress.progress = 0
            }
        }
    }

    companion object {
        /**
         * Compile-time constant equal to View.VISIBLE, readable without an instance.
         */
        const val initialState = View.VISIBLE
    }
}

/*
 * Shows a downloaded or still-parsing media post as a swipeable gallery with its author, caption,
 * page dots and download progress. The static start() routes a link here or to
 * StoryPreviewActivity, and parseIntent() then gets the task from ExtraStore, from
 * DownloadLinkHelper's cache, or by starting a load whose result comes back through
 * DownloadRepository.taskUpdates. Once a task is known, bindGallery() fills the pager and header,
 * and updateDownloadStatus() switches the toolbar, progress bar and download button on each status
 * update for the same sourceUrl. The page-change callback and the DownloadEventReporter observer
 * are registered during setup and released in onDestroy().
 */
package selnevia.instagram.video.downloader.photo.detail

import app.ads.MenuAdStore
import purchaseagent.PurchaseAgent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.viewpager2.widget.ViewPager2
import app.ui.BaseActivity
import app.binding.AbstractPreviewBinding
import app.util.ExtraStore
import com.android.billingclient.api.k_2
import app.download.ToastUtils
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import kotlinx.coroutines.Dispatchers
import event.DownloadEventReporter
import app.download.list.AccountHelper
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.batch.ValdeNorActivity
import selnevia.instagram.video.downloader.photo.data.IconAdBean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLogger
import media.MediaItem
import app.click2.ActivityObserver
import app.preview.CollectIdLogMessage
import app.preview.GalleryAdBinder
import app.preview.MediaInfoObserver
import app.preview.NoCollectIdLogMessage
import app.preview.PostGalleryClickListener
import app.preview.ProfileAreaClickListener
import app.preview.TaskPreviewAdapter
import app.download.DownloadRepository
import app.reward.RewardCounter
import share.ShareCallback
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.download.DownloadStatusHelper
import app.download.list.DownloadLinkHelper
import task.DownloadTask2
import app.dispatch.TaskRunnable
import java.util.Observer

open class PostGalleryDetailActivity : BaseActivity() {
    /**
     * Link this screen tracks; observeData() ignores task updates whose mediaInfo.sourceUrl
     * differs from it.
     */
    var sourceUrl: String? = null
    var galleryData: DownloadTask2? = null
    /**
     * Page the pager opens on, read from the "select_index" extra; start() never sets it, so it is
     * 0 on that path.
     */
    var selectIndex = 0
    var isBatch = false
    /**
     * True only when the task was handed over through ExtraStore; it decides whether finish()
     * shows an interstitial first.
     */
    var fromCache = false

    var binding: AbstractPreviewBinding? = null

    var adStateData: LiveData<Boolean> = PurchaseAgent.vipState
    /**
     * Source label from the "from" extra; "explore" and "trending" turn off both the exit
     * interstitial and ads in the pager adapter.
     */
    var fromSource = "link_download"
    val downloadObserver: Observer = ActivityObserver(this)

    companion object {
        // A link is sent to StoryPreviewActivity only when isBatch is true and "insaver_add_story"
        // occurs past index 0; that route passes only source_url. The other route adds
        // collect_id_key only when collectId is non-null, so parseIntent() then reads an empty
        // string.
        fun start(context: Context, sourceUrl: String, isBatch: Boolean = false, from: String, collectId: String? = null) {
            AppLogger.log{"GalleryTT:: start: sourceUrl: $sourceUrl, batch: $isBatch, from: $from, collectId: $collectId"}
            if(sourceUrl.indexOf("insaver_add_story")>0 && isBatch) {
                context.startActivity(
                    Intent(context, StoryPreviewActivity::class.java).apply {
                        putExtra("source_url", sourceUrl)
                    }
                )
            }else{
                val intent = Intent(context, PostGalleryDetailActivity::class.java).apply {
                    putExtra("source_url", sourceUrl)
                    putExtra("is_batch", isBatch)
                    putExtra("from", from)
                    if(collectId!=null){
                        putExtra("collect_id_key", collectId)
                    }
                }
                context.startActivity(intent)
            }
        }
    }

    override fun finish() {
        // With cached data and a source other than explore or trending, the real finish runs from
        // the interstitial's callback, not straight away.
        if (fromCache && fromSource != "explore" && fromSource != "trending") {
            AccountHelper.showInterstitialAd("parse_complete_int_ad", "playback", { _: Boolean -> super.finish() }, null)
        }else{
            super.finish()
        }
    }

    open fun observeData() {
        // Updates are observed for the activity's lifecycle and filtered by sourceUrl, which
        // parseIntent() has already set because onCreate calls it first.
        DownloadRepository.taskUpdates.observe(this) { task: DownloadTask2? ->
            AppLogger.log(CompleteUrlLogMessage(this, task))
            if (task?.mediaInfo?.sourceUrl == sourceUrl) {
                updateDownloadStatus(task)
            }
        }
        // Registered under key 2; onDestroy unregisters the same observer with the same key.
        DownloadEventReporter.register(2, downloadObserver)
    }

    fun updateFullscreen() {
        // Landscape sets FLAG_FULLSCREEN and any other orientation clears it, so the window
        // follows each rotation through onConfigurationChanged.
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            //竖屏
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateFullscreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<AbstractPreviewBinding>(
            this, R.layout.activity_post_gallery_detail
        )
        updateFullscreen()

        // parseIntent() may call bindGallery() at once, so the binding must exist before this
        // point.
        parseIntent()
        observeData()

        // Each view gets a PostGalleryClickListener with its own integer code, which the listener
        // uses to tell the clicks apart.
        binding?.tvFold?.setOnClickListener(PostGalleryClickListener(this, 0))
        binding?.ivDownload?.setOnClickListener(PostGalleryClickListener(this, 4))
        binding?.vMask?.setOnClickListener(PostGalleryClickListener(this, 5))
        binding?.clProfile?.setOnClickListener(ProfileAreaClickListener)
        binding?.previewTopBar?.binding?.iconView?.setOnClickListener(PostGalleryClickListener(this, 6))
        binding?.previewTopBar?.binding?.shareButton?.setOnClickListener(PostGalleryClickListener(this, 7))
        binding?.previewTopBar?.binding?.favoriteButton?.setOnClickListener(PostGalleryClickListener(this, 8))
        binding?.previewTopBar?.binding?.closeButton?.setOnClickListener(PostGalleryClickListener(this, 9))
        binding?.previewTopBar?.binding?.downloadButton?.setOnClickListener(PostGalleryClickListener(this, 10))
        binding?.previewTopBar?.binding?.copyButton?.setOnClickListener(PostGalleryClickListener(this, 11))
        binding?.tvAdd?.setOnClickListener(PostGalleryClickListener(this, 1))

        (binding?.tvAdd?.paint)?.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG }
        // When the VIP state emits true the back button is hidden; a later false does not bring it
        // back.
        adStateData.observe(this, {
            if (it) {
                binding?.previewTopBar?.binding?.backButton?.visibility = View.GONE
            }
        })
        binding?.ivAvatar?.setOnClickListener(PostGalleryClickListener(this, 2))
        binding?.tvUserName?.setOnClickListener(PostGalleryClickListener(this, 3))

        val iconAdBinder = GalleryAdBinder(this)
        // Each icon-ad value, including the one posted just below, is handed to GalleryAdBinder.
        MenuAdStore.iconAd.observe(this){
            iconAdBinder(it)
        }
        // Remote config is read only when the top bar has a back button; the JSON becomes an
        // IconAdBean posted to MenuAdStore.iconAd, and parse errors are printed and otherwise
        // ignored.
        binding?.previewTopBar?.binding?.backButton?.let {
            try {
                val adData = FirebaseRemoteConfig.getInstance().getString("app_gallery_icon_ad")
                val bean = Gson().fromJson(adData, IconAdBean::class.java)
                MenuAdStore.iconAd.postValue(bean)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DownloadEventReporter.unregister(2, downloadObserver)
        // Undoes the registration made in bindGallery().
        binding?.vpAlbumPreview?.unregisterOnPageChangeCallback(pageChangeListener)
    }

    override fun onResume() {
        super.onResume()
        AccountHelper.onResume(this)
        updateRemainText()
        // Set again on every resume so immersive mode and the hidden navigation bar come back
        // after returning from another screen.
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    /**
     * Calls the overridable onPageSelected hook first, then moves the selected dot to the new
     * page.
     */
    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            this@PostGalleryDetailActivity.onPageSelected(position)
            updateIndicator(position)
        }
    }


    /**
     * Opens ValdeNorActivity on the first tab for the post's author; it does nothing until
     * galleryData is set.
     */
    fun openValdeNor() {
        galleryData?.let { data ->
            val intent = Intent(this, ValdeNorActivity::class.java).apply {
                putExtra("username", data.mediaInfo.username)
                putExtra("profilePicUrl", data.mediaInfo.profilePicUrl)
                putExtra("userId", data.mediaInfo.userId)
                putExtra("tabIndex", 0)
                putExtra("from", fromSource)
            }
            // Set before startActivity so AccountHelper can treat the switch as in-app navigation.
            AccountHelper.navigatingInApp.set(true)
            intent.putExtra("is_show_jump_browser", false)
            startActivity(intent)
        }
    }

    open fun onPageSelected(position: Int) {
    }

    /**
     * Returns null when no gallery is bound yet or the pager index is out of range, since
     * getOrNull is used on a list that may be empty.
     */
    open fun currentGalleryItem(): MediaItem? {
        val medias = galleryData?.items ?: arrayListOf()
        val position = binding?.vpAlbumPreview?.currentItem ?: 0
        return medias.getOrNull(position)
    }


    open fun parseIntent() {
        intent?.let {
            fromSource = it.getStringExtra("from") ?: "link_download"
            selectIndex = it.getIntExtra("select_index", 0)
            isBatch = it.getBooleanExtra("is_batch", false)
            if (it.hasExtra("source_url")) {
                val url = it.getStringExtra("source_url")
                url?.let { sourceUrl ->
                    val param = ExtraStore.store[sourceUrl]
                    ExtraStore.store.remove(sourceUrl)
                    if (param is DownloadTask2) {
                        // The URL comes from the task's mediaInfo, not the extra, so the
                        // observeData() filter matches what the task reports.
                        this.sourceUrl = param.mediaInfo.sourceUrl
                        bindGallery(param)
                        fromCache = true
                    } else {
                        this.sourceUrl = url
                        val cachedData = DownloadLinkHelper.findTask(url)
                        if (cachedData != null) {
                            bindGallery(cachedData)
                        } else {
                            // No cached task, so MediaInfoObserver waits on the shared update
                            // stream while the spinner shows and the top bar and profile stay
                            // hidden until data arrives.
                            DownloadRepository.taskUpdates.observe(this, MediaInfoObserver(url, this))
                            binding?.pbLoading?.setVisibility(View.VISIBLE)
                            binding?.previewTopBar?.binding?.root?.setVisibility(View.GONE)
                            binding?.clProfile?.setVisibility(View.GONE)

                            val collectId = intent?.getStringExtra("collect_id_key")?:""
                            AppLogger.log(CollectIdLogMessage(collectId))
                            // A non-empty collect id loads on an IO thread through GalleryLoader;
                            // without one the link is parsed by InsParseManager with the same
                            // "from" label.
                            if (collectId.isNotEmpty()) {
                                GlobalScope.launch(Dispatchers.IO, block = GalleryLoader(collectId, this@PostGalleryDetailActivity, sourceUrl))
                            } else {
                                AppLogger.log(NoCollectIdLogMessage)
                                val source = intent?.getStringExtra("from") ?: "link_download"
                                ad.parsett.InsParseManager.parse(sourceUrl, from = source)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * count is the last index and the loop includes it, so count + 1 dots are built: bindGallery
     * passes 2 for a 3-item post, giving dots 0, 1 and 2, with dot 0 selected.
     */
    open fun buildIndicators(count: Int) {
        binding?.llIndicator?.removeAllViews()
        if (count < 0) {
            return
        }
        for (i in 0..count) {
            val indicator = ImageView(this)
            // Converts 10dp to pixels, rounding to nearest: at density 2.75 that is 27.5 + 0.5 =
            // 28px of left margin per dot.
            val padding = (10 * resources.displayMetrics.density + 0.5f).toInt()
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(padding, 0, 0, 0)
            indicator.layoutParams = params
            if (i == 0) {
                indicator.setImageResource(R.drawable.bg_indicator_selected)
            } else {
                indicator.setImageResource(R.drawable.bg_indicator_normal)
            }
            binding?.llIndicator?.addView(indicator)
        }
    }

    fun bindGallery(data: DownloadTask2) {
        // Nothing is bound or changed when this check is true.
        if (k_2.j(this)) return

        galleryData = data
        binding?.pbLoading?.setVisibility(View.GONE)
        updateDownloadStatus(data)

        val showAd = fromSource != "explore" && fromSource != "trending"
        val adapter = TaskPreviewAdapter(data, showAd)
        // With state saving off, the pager does not restore an old position; it always opens on
        // selectIndex below.
        binding?.vpAlbumPreview?.setSaveEnabled(false)
        binding?.vpAlbumPreview?.adapter = adapter
        binding?.vpAlbumPreview?.setCurrentItem(selectIndex, false)
        // Registered after setCurrentItem so the first page change does not reach the callback.
        binding?.vpAlbumPreview?.registerOnPageChangeCallback(pageChangeListener)
        adapter.clickListener = PostGalleryClickListener(this, 12)
        // A single-item post gets no dots at all.
        if (data.items.size > 1) {
            buildIndicators(data.items.size - 1)
        } else {
            binding?.llIndicator?.removeAllViews()
        }

        if (!data.mediaInfo.profilePicUrl.isNullOrEmpty()) {
            binding?.ivAvatar?.setVisibility(View.VISIBLE)
        } else {
            binding?.ivAvatar?.setVisibility(View.GONE)
        }

        binding?.ivAvatar?.let {
            Glide.with(this@PostGalleryDetailActivity)
                .load(data.mediaInfo.profilePicUrl).transform(CircleCrop())
                .into(it)
        }

        binding?.tvUserName?.text = data.mediaInfo.username
        binding?.tvDesc?.text = data.mediaInfo.caption
        // Posted so TaskRunnable runs after the caption text has been laid out.
        binding?.tvDesc?.let { it.post(TaskRunnable(it, this)) }
    }

    fun showDownloadButton(isShow: Boolean) {
        binding?.ivDownload?.setVisibility(if (isShow) View.VISIBLE else View.GONE)
        AppLogger.log { "GalleryTT:: showDownloadButton: isShow: $isShow, visibility: ${binding?.clRemain?.visibility}, isBatch: $isBatch" }
        // The remaining-downloads panel appears only for non-premium users in batch mode, and only
        // together with the download button.
        if (!AccountHelper.isPremium() && isBatch) {
            binding?.clRemain?.setVisibility(if (isShow) View.VISIBLE else View.GONE)
        } else {
            binding?.clRemain?.setVisibility(View.GONE)
        }
    }

    open fun updateDownloadStatus(task: DownloadTask2?) {
        // A null task gives a null status and falls to the else branch, which shows the download
        // button.
        val status = task?.let { DownloadStatusHelper.getStatus(it) }
        when (status) {
            StatusUtil.Status.PENDING, StatusUtil.Status.RUNNING -> {
                binding?.previewTopBar?.binding?.root?.setVisibility(View.GONE)
                binding?.progressBar?.setVisibility(View.VISIBLE)
                if (binding?.progressBar?.visibility != View.GONE) {
                    showDownloadButton(false)
                    task?.run {
                        // Photo progress is the share of finished items: 2 of 4 completed gives 2
                        // * 100.0 / 4 = 50; with no items 0/0 is NaN, which toInt() turns into 0.
                        if (task.mediaInfo.type == "photo") {
                            var downloadCount = 0
                            for (item in task.items) {
                                if (item.endCause == EndCause.COMPLETED.ordinal) {
                                    downloadCount++
                                }
                            }
                            val progress = downloadCount * 100.0 / task.items.size
                            binding?.progressBar?.progress = progress.toInt()
                        } else {
                            // Other media use byte progress: 512 of 2048 gives 25; a non-positive
                            // total length shows 0 instead of dividing.
                            if (task.mediaInfo.totalLength > 0) {
                                binding?.progressBar?.progress = (task.currentOffset * 100 / task.mediaInfo.totalLength).toInt()
                            } else {
                                binding?.progressBar?.progress = 0
                            }
                        }
                    }
                }
            }
            StatusUtil.Status.COMPLETED -> {
                binding?.previewTopBar?.binding?.root?.setVisibility(View.VISIBLE)
                binding?.clProfile?.setVisibility(View.VISIBLE)
                binding?.previewTopBar?.binding?.iconView?.setVisibility(View.VISIBLE)
                showDownloadButton(false)
                // Re-posted because the top bar and profile have just become visible and the
                // caption layout may have changed.
                binding?.tvDesc?.let { it.post(TaskRunnable(it, this)) }
            }
            else -> {
                binding?.previewTopBar?.binding?.root?.setVisibility(View.GONE)
                binding?.clProfile?.setVisibility(View.VISIBLE)
                binding?.previewTopBar?.binding?.iconView?.setVisibility(View.VISIBLE)
                showDownloadButton(true)
            }
        }
    }

    fun updateRemainText() {
        AppLogger.log { "GalleryTT:: updateRemainText: =========>updateRemainText" }
        // Shows the RewardCounter's current remaining count through the remain_downloads string;
        // it is called on each onResume.
        val remain = RewardCounter.getInstance().remaining.toString()
        binding?.tvRemain?.setText(getString(R.string.remain_downloads, remain))
    }

    /**
     * childIndex is the pager position; with remove true the last dot is dropped before the styles
     * are set again.
     */
    fun updateIndicator(childIndex: Int, remove: Boolean = false) {
        val indicator = binding?.llIndicator
        if (indicator != null && indicator.childCount > 0) {
            if (remove) {
                indicator.removeViewAt(indicator.childCount - 1)
            }
            val count: Int = indicator.getChildCount()
            // The loop goes one past the last child; getChildAt then returns null, which fails the
            // ImageView check and is skipped.
            for (i in 0..count) {
                val child: View? = indicator.getChildAt(i)
                if (child is ImageView) {
                    if (i == childIndex) {
                        child.setImageResource(R.drawable.bg_indicator_selected)
                    } else {
                        child.setImageResource(R.drawable.bg_indicator_normal)
                    }
                }
            }
        }
    }

    /**
     * Share callback that shows the instagram_app_not_found toast only for
     * ActivityNotFoundException and only while the activity exists and is not finishing; other
     * errors and success do nothing.
     */
    class ActivityNotFoundHandler(private val activity: PostGalleryDetailActivity?) : ShareCallback {
        override fun onSuccess() {}

        override fun onError(e: Exception?) {
            if (e is ActivityNotFoundException) {
                if (activity != null && !activity.isFinishing) {
                    val toast = Toast.makeText(activity, R.string.instagram_app_not_found, Toast.LENGTH_SHORT)
                    ToastUtils.showSafely(toast)
                }
            }
        }
    }

    /**
     * Both refresh callbacks just re-read the remaining download count into the label.
     */
    class RemainTextRefreshSecond(private val activity: PostGalleryDetailActivity) : () -> Unit {
        override fun invoke() {
            activity.updateRemainText()
        }
    }

    class RemainTextRefreshFirst(private val activity: PostGalleryDetailActivity) : () -> Unit {
        override fun invoke() {
            activity.updateRemainText()
        }
    }

    /**
     * Builds the log text only when AppLogger asks for it, comparing this screen's URL with the
     * URL of the updated task.
     */
    class CompleteUrlLogMessage(private val activity: PostGalleryDetailActivity, private val task: DownloadTask2?) : () -> String {
        override fun invoke(): String = "GalleryTT:: observer: ==============>complete url: ${activity.sourceUrl}" +
            ", source: ${task?.mediaInfo?.sourceUrl}"
    }
}

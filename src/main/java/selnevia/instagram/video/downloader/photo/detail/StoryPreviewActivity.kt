/*
 * Shows a swipeable pager of story items taken from MediaCache for one source URL, reusing the
 * gallery detail screen of its parent class. parseIntent resolves the story list and starting page
 * from the intent URL, then builds the adapter, indicators and owner header. It then calls
 * onPageSelected, which sets sourceUrl for the visible page and refreshes that page's download
 * status. observeData uses the shared sourceUrl to filter download task updates, and handles
 * SoldeDex results with code 3000 or 3001 by dropping the cached result, showing the download
 * button and hiding the progress bar.
 */
package selnevia.instagram.video.downloader.photo.detail

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import lanrovan.model.InsPostDataNode
import com.bumptech.glide.Glide
import app.soldedex.SoldeDex
import app.instagram.MediaCache
import app.click.ClickRouter
import logging.AppLogger
import app.download.DownloadRepository
import event.DownloadEventReporter
import media.MediaItem
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.download.list.DownloadLinkHelper
import app.preview.AlbumPreviewAdapter
import app.download.list.AccountHelper
import kotlin.jvm.functions.Function0

class StoryPreviewActivity : PostGalleryDetailActivity() {
    var storyItems: ArrayList<InsPostDataNode>? = null
    /**
     * Index of the story whose itemId appears in the intent URL; it stays at INITIAL_INDEX when no
     * item matches.
     */
    var currentPosition = INITIAL_INDEX

    override fun observeData() {
        // Only updates whose source URL equals the current page's sourceUrl reach the status
        // display, so updates for other stories are ignored.
        DownloadRepository.taskUpdates.observe(this) { task ->
            if (task?.mediaInfo?.sourceUrl == sourceUrl) {
                updateDownloadStatus(task)
            }
        }
        DownloadEventReporter.register(2, downloadObserver)
        SoldeDex.stateLiveData.observe(this@StoryPreviewActivity,
            Observer<String> { urlSource ->
                val taskResult = SoldeDex.cache[urlSource]
                // An emitted key with no cached result is ignored, and any other code leaves the
                // entry cached and the screen unchanged.
                if (taskResult != null) {
                    when (taskResult.code) {
                        3000,
                        3001 -> {
                            AppLogger.log(CodeLogMessage(taskResult))
                            // After removal, a later emission of the same key finds no cached
                            // result and does nothing.
                            SoldeDex.cache.remove(urlSource)
                            showDownloadButton(true)
                            binding?.progressBar?.visibility = View.GONE
                        }
                    }
                }
            })
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.apply {
            previewTopBar?.binding?.shareButton?.visibility = View.GONE
            previewTopBar?.binding?.favoriteButton?.visibility = View.GONE
            ivDownload?.setOnClickListener(ClickRouter(this@StoryPreviewActivity))
        }
    }

    // The media item of the current page, looked up through its download task
    override fun currentGalleryItem(): MediaItem? {
        // Falls back to page 0 when the binding is null, and returns null when the index is
        // outside storyItems. The source URL is the first MediaCache entry with the same itemId.
        // Within the task, the chosen item is the one whose url equals videoUrl for videos or
        // displayUrl otherwise.
        val item = storyItems?.getOrNull(binding?.vpAlbumPreview?.currentItem ?: 0) ?: return null
        val urlSource = MediaCache.mediaByUrl.entries.firstOrNull {
            item.itemId == it.value.itemId
        }?.key ?: return null
        val task = DownloadLinkHelper.findTask(urlSource) ?: return null
        return task.items?.firstOrNull {
            it.url == (if (item.isVideo) item.videoUrl else item.displayUrl)
        }
    }

    override fun parseIntent() {
        isBatch = true
        val intent = intent

        // Without a source_url extra nothing is loaded and storyItems stays null.
        if (intent == null || !intent.hasExtra("source_url")) {
            return
        }
        intent.getStringExtra("source_url")?.let {
            var url = it
            var pre = url
            // For story-add URLs the cache key is the URL with its last path segment removed, so
            // a/insaver_add_story/x is looked up as a/insaver_add_story/. If no last segment is
            // found, the key is empty; other URLs are used as given.
            if (url.indexOf("insaver_add_story") >= 0) {
                pre = ""
                val uri = Uri.parse(url)
                if (uri != null) {
                    uri.lastPathSegment?.let {
                        pre = url.replace(it, "")
                    }
                }
            }
            storyItems = MediaCache.mediaListByUrl[pre]
            var index = 0
            // If several itemIds occur in the URL, the last matching index wins, because each
            // match overwrites currentPosition.
            for (tmp in storyItems ?: arrayListOf()) {
                tmp.itemId?.let { itemId ->
                    if (url.contains(itemId)) {
                        currentPosition = index
                    }

                }
                index++
            }

            binding?.apply {
                if (storyItems.isNullOrEmpty()) {
                    // A missing or empty list leaves the pager without an adapter or header.
                    return
                }

                storyItems?.let {
                    val adapter = AlbumPreviewAdapter(it)
                    vpAlbumPreview.adapter = adapter
                    vpAlbumPreview.setCurrentItem(currentPosition, false)
                    vpAlbumPreview.registerOnPageChangeCallback(pageChangeListener)

                    if (storyItems.isNullOrEmpty()) {
                        llIndicator.removeAllViews()
                    } else {
                        // The indicator count passed is the size minus one, so 5 stories pass 4.
                        buildIndicators((storyItems?.size ?: 1) - 1)
                    }

                    // The page is read back after setCurrentItem, and onPageSelected is called
                    // directly so sourceUrl and the indicator are set for the first shown page.
                    val pageSelected = vpAlbumPreview.currentItem
                    onPageSelected(pageSelected)
                    updateIndicator(pageSelected)

                    val clickRouter = ClickRouter(binding!!)
                    adapter.clickListener = clickRouter

                }

                // The header always shows the owner of the first story, whatever the starting
                // page. The avatar is loaded and circle-cropped only when a profile picture URL
                // exists.
                val item = storyItems?.getOrNull(0)
                if (item != null) {
                    val url = item.owner?.profilePicUrl
                    if (!url.isNullOrEmpty()) {
                        Glide.with(this@StoryPreviewActivity).load(item.owner?.profilePicUrl)
                            .transform(CircleCrop())
                            .into(ivAvatar)
                    }

                    tvUserName.setText(item.owner?.userName)

                    clDesc.visibility = View.GONE
                    tvFold.visibility = View.GONE
                }

            }

            return
        }
    }


    override fun onPageSelected(position: Int) {
        val binding = this.binding ?: return
        // Each page change first shows the download button and hides the top bar.
        // updateDownloadStatus may then change the button when a task exists.
        showDownloadButton(true)
        binding.previewTopBar.binding.root.visibility = View.GONE
        val item = storyItems?.getOrNull(position) ?: return
        val urlSource = MediaCache.mediaByUrl.entries.firstOrNull {
            item.itemId == it.value.itemId
        }?.key

        // sourceUrl is assigned even when no cached entry matches, so the previous page's value
        // never lingers.
        sourceUrl = urlSource
        if (!urlSource.isNullOrEmpty()) {
            val task =
                DownloadLinkHelper.findTask(sourceUrl!!)
            if (task != null) {
                updateDownloadStatus(task)
            }
        }
    }

    /**
     * Wraps updateRemainText as a no-argument function so it can be passed where a callback is
     * expected.
     */
    class Refresher(private val activity: StoryPreviewActivity) : Function0<Unit> {
        override fun invoke() {
            activity.updateRemainText()
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}

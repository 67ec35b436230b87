/*
 * Shows trending posts in a vertical RecyclerView, requests more while the user scrolls down, and
 * decides what a tap opens. Items flow from viewModel.trendingList through TrendingDataObserver
 * into the adapter, and LoadMoreScrollListener calls the onLoadMore given by the creator. A tap
 * logs an analytics event and finds or builds a DownloadTask2 for the item's link. A finished,
 * readable download then plays in CustomPlayerActivity; otherwise the task is stored in ExtraStore
 * under the link and PostGalleryDetailActivity opens.
 */
package app.explore

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.AbstractListBinding2
import app.download.DownloadStatusHelper
import app.download.list.DownloadLinkHelper
import task.DownloadTask2
import app.home.HomeViewModel
import app.lifecycle.LifecycleOwnerHolder
import media.MediaInfo
import app.storage2.PermissionUtils
import app.trending.ui.TrendingAdapter
import app.trending.ui.TrendingClickListener
import logging.AppLogger
import app.util.ExtraStore
import com.synerix.android.downloads.db.MediaInfoDatabase2
import com.google.firebase.analytics.FirebaseAnalytics
import com.liulishuo.okdownload.StatusUtil
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.data.InsTrendingModel
import selnevia.instagram.video.downloader.photo.detail.PostGalleryDetailActivity
import selnevia.instagram.video.downloader.photo.view.activity.CustomPlayerActivity

class TrendingFragment(
    itemId: Int,
    val onLoadMore: () -> Unit,
    private val viewModel: HomeViewModel,
) : ItemFragment(itemId), TrendingClickListener {

    /**
     * Assigned in onCreateView, which the fragment lifecycle runs before onViewCreated reads it.
     */
    private lateinit var binding: AbstractListBinding2

    /**
     * Created in onAttach and cleared in onDetach; onViewCreated makes it the binding's lifecycle
     * owner in place of viewLifecycleOwner.
     */
    private var tracker: LifecycleOwner? = null

    /**
     * One adapter per fragment instance, with this fragment as its click listener, shared by
     * TrendingDataObserver and the RecyclerView.
     */
    private val adapterLazy = lazy { TrendingAdapter(this) }
    val adapter by adapterLazy

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.tracker = LifecycleOwnerHolder()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = AbstractListBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        this.tracker = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            lifecycleOwner = tracker
        }

        viewModel.trendingList.observe(
            viewLifecycleOwner,
            Observer(TrendingDataObserver(this))
        )

        binding.recyclerView.addOnScrollListener(
            LoadMoreScrollListener(
                this
            )
        )
        binding.recyclerView.apply {
            adapter = this@TrendingFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    override fun onTrendingItemClick(model: InsTrendingModel) {
        // Taps arriving after the fragment has lost its context are dropped.
        val context = context ?: return
        val app = App.instance
        val bundle = bundleOf("site" to model.sourceUrlPath)
        // Analytics goes out only when App.instance is set; the tap is handled either way.
        if (app != null) {
            FirebaseAnalytics.getInstance(app).logEvent("trending_click_item", bundle)
            AppLogger.logEvent("trending_click_item", bundle)
        }
        val url = model.rawLink
        // A task already known for this link is reused as is.
        var task = DownloadLinkHelper.findTask(url)
        if (task == null) {
            // No known task for this link: build one from the trending item
            val mediaList = model.mediaList
            task = if (mediaList != null) {
                val profileUrl = model.profileUrl
                val userName = model.userName
                // One media entry gives "video", any other count gives "photo"; e.g. three entries
                // give "photo".
                val mediaType = if (mediaList.size == 1) "video" else "photo"
                val linkInfoList = model.createLinkInfoList()
                if (linkInfoList != null) {
                    val info = MediaInfo(model.rawLink)
                    // The first link's displayUrl becomes the thumbnail, or null if the list is
                    // empty.
                    info.thumbnail = linkInfoList.getOrNull(0)?.displayUrl
                    info.caption = model.caption
                    info.username = userName
                    info.profilePicUrl = profileUrl
                    info.timestamp = System.currentTimeMillis()
                    info.type = mediaType
                    // The link list is copied into a new ArrayList for the task.
                    DownloadTask2(info, ArrayList(linkInfoList))
                } else {
                    null
                }
            } else {
                null
            }
            // With no media list or no link info, nothing opens.
            if (task == null) {
                return
            }
        }
        // The source is set on both found and newly built tasks before the status check.
        task.source = "trending"
        val status = DownloadStatusHelper.TaskManagerInstance.getStatus(
            task
        )
        // Only a completed download whose files are all readable plays directly; pathList[0] and
        // list[0] assume findBySourceUrl returned at least one row.
        if (status == StatusUtil.Status.COMPLETED) {
            val db = MediaInfoDatabase2.getInstance(context)
            val list = db.linkInfoDao().findBySourceUrl(url)
            val pathList = list.map { it.localUri }
            // If any local file fails checkAll, the tap falls back to the detail screen, the same
            // as an unfinished download.
            if (PermissionUtils.checkAll(context, pathList)) {
                CustomPlayerActivity.start(
                    context,
                    task.mediaInfo.sourceUrl,
                    task.mediaInfo.caption.orEmpty(),
                    pathList[0],
                    task.mediaInfo.username.orEmpty(),
                    list[0].type,
                    false
                )
            } else {
                openDetail(context, url, task)
            }
        } else {
            openDetail(context, url, task)
        }
    }

    private fun openDetail(
        context: Context,
        url: String,
        task: DownloadTask2
    ) {
        // The detail activity receives only the url, a true flag and "trending"; the task itself
        // is handed over through ExtraStore keyed by that same url.
        ExtraStore.put(url, task)
        PostGalleryDetailActivity.start(
            context,
            url,
            true,
            "trending"
        )
    }
}

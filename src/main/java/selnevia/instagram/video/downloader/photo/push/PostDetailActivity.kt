/*
 * Shows one post's media in a swipeable pager, with avatar, username, caption and buttons to copy,
 * share, repost and download. onCreate reads a source URL from the launch intent. A post already
 * held in PostCache is bound at once. Otherwise the activity attaches observers to the repository,
 * result and error streams, then either starts a fetch when the Instagram cookie holds a session
 * id, or shows the login dialog and the error state. bindPost fills the views, builds the
 * indicator dots and sets the download button from the tracker status. Click listeners take the
 * activity as host and choose their work by an integer action code.
 */
package selnevia.instagram.video.downloader.photo.push

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewpager2.widget.ViewPager2

import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.detail.ActivityObserver
import selnevia.instagram.video.downloader.photo.detail.ErrorObserver
import selnevia.instagram.video.downloader.photo.detail.PostPagerAdapter
import selnevia.instagram.video.downloader.photo.detail.PostResultObserver
import selnevia.instagram.video.downloader.photo.detail.SourceUrlObserver
import selnevia.instagram.video.downloader.photo.fetch.PostFetcher
import selnevia.instagram.video.downloader.photo.fetch.ResultHolder
import selnevia.instagram.video.downloader.photo.fetch.error.ErrorState
import selnevia.instagram.video.downloader.photo.session.SessionState
import selnevia.instagram.video.downloader.photo.ui.dialog.LoginDialog
import selnevia.instagram.video.downloader.photo.util.Navigator
import selnevia.instagram.video.downloader.photo.util.PostCache
import selnevia.instagram.video.downloader.photo.view.view.RingProgressBar

import java.io.File
import java.util.regex.Pattern

import m.b.k.h

import media.saver.core.net.api.model.ProfileResponse
import media.saver.core.net.result.Resource
import media.saver.core.post.PostRepository
import media.saver.core.post.download.DownloadTracker
import media.saver.core.post.media.MediaItem
import media.saver.core.post.model.PostItem
import media.saver.core.post.service.DownloadService
import share.ShareCallback
import share.ShareIntent
import share.ShareUtils
import n.d.a.l.w.c.k_2

class PostDetailActivity : h() {
    /**
     * Stays null until bindPost runs; the download, copy-caption and copy-hashtag actions do
     * nothing while it is null, and share and repost find no media to send.
     */
    var post: PostItem? = null
    /**
     * Kept so the retry action (code 3) can call startDownload again with the same URL.
     */
    var sourceUrl: String? = null

    /**
     * One instance is created per activity, so bindPost and onDestroy both hand the pager the same
     * object.
     */
    val pageChangeListener = PageChangeListener()
    /**
     * Lazy, so the dialog is only built the first time onLoginResult needs it.
     */
    val loginDialog: LoginDialog by lazy { LoginDialog(this) }

    /**
     * Launch origin, 1 when the extra is missing. With 1, bindPost hides the download button. With
     * 0, onCreate logs a show event and subscribes to download status and progress.
     */
    var from = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_detail)

        intent?.let {
            from = intent.getIntExtra(EXTRA_FROM, 1)
            if (from == 0) {
                EventAgent.logEvent(this, "track_update_show", null)
            }
            if (it.hasExtra(EXTRA_SOURCE_URL)) {
                sourceUrl = it.getStringExtra(EXTRA_SOURCE_URL)
                sourceUrl?.let {
                    // Reading and then removing makes the cached post single-use: a later launch
                    // with the same URL finds nothing unless something caches it again.
                    val post = PostCache.cache[it]
                    PostCache.cache.remove(it)
                    if (post is PostItem) {
                        bindPost(post)
                        // return@let leaves only the inner sourceUrl lambda, so no observers or
                        // fetch are set up; the click listeners below are still attached.
                        return@let
                    }

                    // All three observers use this activity as owner and receive the source URL;
                    // they are attached before the login check decides whether to fetch.
                    PostRepository.postResult.e(this, SourceUrlObserver(this, it))
                    ResultHolder.postLiveData.e(this, PostResultObserver(this, it))
                    ErrorState.errors.e(this, ErrorObserver(this, it))

                    // If CookieManager throws, the trace is printed and an empty cookie is used.
                    // That, like a null cookie, falls through to the login branch.
                    val cookie = try {
                        CookieManager.getInstance().getCookie("https://www.instagram.com/")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                    // logged in when the Instagram cookie carries a session id
                    var isLogon = false
                    if (cookie?.isNotEmpty() == true) {
                        // The pattern must match the whole cookie string; the group runs to the next
                        // ';' or the end. For "a=1; sessionid=xyz; b=2" the group is "xyz", and a
                        // cookie ending in "sessionid=xyz" also gives "xyz".
                        val matcher = Pattern.compile(".*sessionid=([^;]*).*").matcher(cookie)
                        if (matcher.matches()) {
                            val sessionId = matcher.group(1)
                            if (sessionId?.isNotEmpty() == true) {
                                isLogon = true
                            }
                        }
                    }
                    // Without a session id, onLoginResult(null) shows the dialog without setting
                    // username, id or source, and the error state leaves retry as the only action.
                    if (isLogon) {
                        startDownload(it)
                    } else {
                        onLoginResult(null)
                        showErrorState()
                    }
                }
            }
        }

        // Action codes: 0 folds or unfolds the caption, 1 (the mask) forwards to the fold button,
        // 2 downloads, 3 retries, 4 closes, 5 copies the caption, 6 copies hashtags, 7 opens the
        // permalink, 8 shares. Lookups using ?. let those views be absent from the layout; the
        // others must exist.
        findViewById<AppCompatTextView>(R.id.tvFold)?.setOnClickListener(ActionClickListener(0, this))
        findViewById<View>(R.id.mask)?.setOnClickListener(ActionClickListener(1, this))
        findViewById<AppCompatImageView>(R.id.ivDownload).setOnClickListener(ActionClickListener(2, this))
        // Setting a listener makes the profile panel clickable, so taps on it are consumed there
        // and do nothing.
        findViewById<ConstraintLayout>(R.id.clProfile).setOnClickListener(NoOpClickListener)
        findViewById<AppCompatImageView>(R.id.ivRetry).setOnClickListener(ActionClickListener(3, this))
        findViewById<AppCompatImageView>(R.id.ivBack)?.setOnClickListener(ActionClickListener(4, this))

        findViewById<AppCompatImageView>(R.id.ivCopyAll).setOnClickListener(ActionClickListener(5, this))
        findViewById<AppCompatImageView>(R.id.ivCopyHashTag).setOnClickListener(ActionClickListener(6,this))
        findViewById<AppCompatImageView>(R.id.ivViewOnInstagram).setOnClickListener(ActionClickListener(7, this))
        findViewById<AppCompatImageView>(R.id.ivRepost)?.setOnClickListener(RepostClickListener(this))
        findViewById<AppCompatImageView>(R.id.ivShare)?.setOnClickListener(ActionClickListener(8, this))

        // Only launches with from 0 subscribe to download status and progress, which matches
        // bindPost showing download controls only when from is not 1.
        if (from == 0) {
            PostRepository.downloadStatus.e(this, ActivityObserver(0, this))
            PostRepository.downloadProgress.e(this, ActivityObserver(1, this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<ViewPager2>(R.id.vp2AlbumPreview)?.f(pageChangeListener)
    }

    override fun finish() {
        super.finish()
        // Every finish, including the back action (code 4), hands true to
        // SessionState.postDetailClosed after the superclass finish.
        SessionState.postDetailClosed.k(true)
    }

    fun onLoginResult(resource: Resource<ProfileResponse>?) {
        if (resource != null) {
            val source = if (resource.url?.matches("""https?://(www\.)?instagram\.com/(stories|s)/.*""".toRegex()) == true) {
                "story"
            } else {
                "profile"
            }
            with(Bundle()) {
                putString("type", source)
                EventAgent.logEvent(this@PostDetailActivity, "ins_login_show", this)
            }
            // Missing user data sets an empty username and id rather than skipping the setters.
            loginDialog.setUsername(resource.data?.user?.username ?: "")
            loginDialog.setUserId(resource.data?.user?.id ?: "")
            loginDialog.source = source
        }
        // The isShowing check keeps repeated calls from showing the same dialog twice.
        if (!loginDialog.isShowing) {
            loginDialog.show()
        }
    }

    /**
     * Null or empty URLs go straight to the error state. Otherwise the spinner shows, every action
     * button hides and fetch runs with refresh false. Nothing is returned here, so the spinner
     * stays until bindPost or showErrorState hides it.
     */
    fun startDownload(url: String?) {
        if (url.isNullOrEmpty()) {
            showErrorState()
            return
        }
        findViewById<ContentLoadingProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.ivDownload).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.ivRetry).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.ivFailed).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tvFold).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clMore)?.visibility = View.GONE
        PostFetcher.fetch(url, refresh = false)
    }

    /**
     * Leaves the retry button as the only visible control; tapping it (code 3) runs startDownload
     * with the stored sourceUrl.
     */
    fun showErrorState() {
        findViewById<ContentLoadingProgressBar>(R.id.pbLoading).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tvFold).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clMore)?.visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.ivDownload).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.ivRetry).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.ivFailed).visibility = View.VISIBLE
    }

    /**
     * Can run more than once, for example after a cached post or a fetched result. Each call
     * replaces the adapter and rebuilds the dots.
     */
    fun bindPost(post: PostItem) {
        this.post = post
        val adapter = PostPagerAdapter(post)
        findViewById<ViewPager2>(R.id.vp2AlbumPreview)?.adapter = adapter
        findViewById<ViewPager2>(R.id.vp2AlbumPreview)?.b(pageChangeListener)
        // A page tap toggles the profile panel. Hiding the panel always shows the dots. Showing it
        // shows them only while the caption is collapsed to 2 lines; an expanded caption hides
        // them.
        adapter.onItemClickListener = View.OnClickListener {
            if (findViewById<ConstraintLayout>(R.id.clProfile)?.visibility == View.VISIBLE) {
                findViewById<ConstraintLayout>(R.id.clProfile)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.llIndicator).visibility = View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.clProfile)?.visibility = View.VISIBLE
                if (findViewById<AppCompatTextView>(R.id.tvDesc)?.maxLines == 2) {
                    findViewById<LinearLayout>(R.id.llIndicator).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.llIndicator).visibility = View.GONE
                }
            }
        }

        // setup indicator
        if (post.media.size > 1) {
            // Old dots are removed first so a rebind does not duplicate them. With 3 media items,
            // lastIndex is 2 and the loop adds three dots, the first marked selected.
            val lastIndex = post.media.size - 1
            findViewById<LinearLayout>(R.id.llIndicator).removeAllViews()
            for (index in 0..lastIndex) {
                val v = ImageView(this)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                // Converts 10 dp to pixels with rounding. At density 2.75, 27.5 + 0.5 gives 28 px
                // of left margin.
                params.setMargins((resources.displayMetrics.density * 10.0f + 0.5f).toInt(), 0, 0, 0)
                v.layoutParams = params
                if (index == 0) {
                    v.setImageResource(R.drawable.bg_indicator_selected)
                } else {
                    v.setImageResource(R.drawable.bg_indicator_normal)
                }
                findViewById<LinearLayout>(R.id.llIndicator).addView(v)
            }
        } else {
            // A single-item post gets no dots, so updateIndicator returns early for it.
            findViewById<LinearLayout>(R.id.llIndicator).removeAllViews()
        }

        (n.d.a.b.c(this).g(this).k(post.info.avatarUrl).s(k_2(), true) as n.d.a.g<*>)
            .B(findViewById<AppCompatImageView>(R.id.ivAvatar))
        // Caption text is set before the post call below, so the measured layout reflects this
        // caption.
        findViewById<AppCompatTextView>(R.id.tvUserName).text = post.info.username
        findViewById<AppCompatTextView>(R.id.tvDesc).text = post.info.caption
        // Posting to the view defers the check until after layout, when tvDesc.layout exists. An
        // ellipsis count above 0 on the last line means the text is cut. A null count (no layout
        // yet) also shows the fold button, while 0 makes it INVISIBLE, which keeps its space.
        findViewById<AppCompatTextView>(R.id.tvDesc)?.post(Runnable {
            val count =
                if (findViewById<AppCompatTextView>(R.id.tvDesc) != null && findViewById<AppCompatTextView>(
                        R.id.tvDesc
                    )?.layout != null
                )
                    findViewById<AppCompatTextView>(R.id.tvDesc)?.layout?.getEllipsisCount(
                        findViewById<AppCompatTextView>(R.id.tvDesc)!!.lineCount - 1
                    )
                else
                    null
            if (count != null && count <= 0) {
                findViewById<AppCompatTextView>(R.id.tvFold).visibility = View.INVISIBLE
            } else {
                findViewById<AppCompatTextView>(R.id.tvFold).visibility = View.VISIBLE
            }
        })

        findViewById<AppCompatImageView>(R.id.ivFailed).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.ivRetry).visibility = View.GONE
        findViewById<ContentLoadingProgressBar>(R.id.pbLoading).visibility = View.GONE

        // With from 1 the download button is hidden and the tracker is never queried.
        if (from == 1) {
            findViewById<AppCompatImageView>(R.id.ivDownload).visibility = View.GONE
        } else {
            // status ordinal 1 shows the progress ring, ordinal 2 the downloaded state
            when (DownloadTracker.get(this).getStatus(post).ordinal) {
                1 -> {
                    findViewById<ConstraintLayout>(R.id.clMore)?.visibility = View.GONE
                    findViewById<AppCompatImageView>(R.id.ivDownload).visibility = View.GONE
                    findViewById<RingProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                }
                // Downloaded posts also show the clMore panel, and the button keeps the downloaded
                // icon.
                2 -> {
                    findViewById<ConstraintLayout>(R.id.clMore)?.visibility = View.VISIBLE
                    findViewById<RingProgressBar>(R.id.progressBar).visibility = View.GONE
                    findViewById<AppCompatImageView>(R.id.ivDownload).visibility = View.VISIBLE
                    findViewById<AppCompatImageView>(R.id.ivDownload).setImageResource(R.mipmap.ic_downloaded)
                }
                else -> {
                    // Any other status hides the ring and the clMore panel and offers the yellow
                    // download icon.
                    findViewById<ConstraintLayout>(R.id.clMore)?.visibility = View.GONE
                    findViewById<RingProgressBar>(R.id.progressBar).visibility = View.GONE
                    findViewById<AppCompatImageView>(R.id.ivDownload).visibility = View.VISIBLE
                    findViewById<AppCompatImageView>(R.id.ivDownload).setImageResource(R.mipmap.ic_download_yellow)
                }
            }
        }
    }

    /**
     * The overridden callback passes each page position to updateIndicator with canRemove false.
     */
    inner class PageChangeListener: ViewPager2.e() {
        override fun c(position: Int) {
            updateIndicator(position)
        }
    }

    /**
     * Marks the dot at index as selected and every other ImageView child as normal; an index past
     * the last dot leaves all normal. With canRemove, the last dot is dropped first: 4 dots and
     * index 1 leave 3 dots with the second selected. Nothing happens when there are no dots.
     */
    fun updateIndicator(index: Int, canRemove: Boolean = false) {
        if (findViewById<LinearLayout>(R.id.llIndicator).childCount <= 0) {
            return
        }

        if (canRemove) {
            findViewById<LinearLayout>(R.id.llIndicator).removeViewAt(
                findViewById<LinearLayout>(R.id.llIndicator).childCount - 1
            )
        }
        val indicatorCount = findViewById<LinearLayout>(R.id.llIndicator).childCount
        for (i in 0 until indicatorCount) {
            val v = findViewById<LinearLayout>(R.id.llIndicator).getChildAt(i)
            if (v is ImageView) {
                if (i == index) {
                    v.setImageResource(R.drawable.bg_indicator_selected)
                } else {
                    v.setImageResource(R.drawable.bg_indicator_normal)
                }
            }
        }
    }

    companion object {
        private const val EXTRA_SOURCE_URL = "source_url"
        private const val EXTRA_FROM = "from"

        /**
         * The from value becomes the activity's from field: 0 enables download status tracking and
         * 1 hides the download button.
         */
        fun launch(context: Context, sourceUrl: String, from: Int) {
            val i = Intent(context, PostDetailActivity::class.java)
            i.putExtra(EXTRA_SOURCE_URL, sourceUrl)
            i.putExtra(EXTRA_FROM, from)
            context.startActivity(i)
        }
    }

    /**
     * host is typed Any but cast to PostDetailActivity in every branch, so any other host throws
     * ClassCastException on click. Codes not listed in the when do nothing.
     */
    class ActionClickListener(private val action: Int, private val host: Any) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (action) {
                0 -> {
                    (host as PostDetailActivity).let { it ->
                        val desc = it.findViewById<AppCompatTextView>(R.id.tvDesc)
                        // Collapsed (2 lines) expands to 100 lines, shows the mask, hides the dots
                        // and labels the button "fold"; any other maxLines collapses back to 2 and
                        // reverses each change.
                        if (desc?.maxLines == 2) {
                            it.findViewById<AppCompatTextView>(R.id.tvFold)?.setText(R.string.fold)
                            it.findViewById<LinearLayout>(R.id.llIndicator)?.visibility = View.GONE
                            desc?.maxLines = 100
                            it.findViewById<View>(R.id.mask).visibility = View.VISIBLE
                        } else {
                            it.findViewById<AppCompatTextView>(R.id.tvFold)?.setText(R.string.unfold)
                            it.findViewById<LinearLayout>(R.id.llIndicator)?.visibility = View.VISIBLE
                            desc?.maxLines = 2
                            it.findViewById<View>(R.id.mask).visibility = View.GONE
                        }
                    }
                }
                // The mask tap reuses the fold button's click, so collapsing from the mask takes
                // the same path as code 0.
                1 -> {
                    (host as PostDetailActivity).let { it ->
                        it.findViewById<View>(R.id.tvFold)?.performClick()
                    }
                }
                // The click event is always logged, but a download starts only for a bound post
                // whose status is not COMPLETED; it then both calls PostRepository.download and
                // enqueues the post with DownloadService.
                2 -> {
                    (host as PostDetailActivity).let { activity ->
                        EventAgent.logEvent(activity, "track_update_click", null)
                        val post = activity.post
                        if (post != null && DownloadTracker.get(activity).getStatus(post) != n.i.a.i.COMPLETED) {
                            activity.findViewById<AppCompatImageView>(R.id.ivDownload).visibility =
                                View.GONE
                            activity.findViewById<RingProgressBar>(R.id.progressBar).visibility =
                                View.VISIBLE
                            PostRepository.download(activity, post)
                            DownloadService.enqueue(post)
                        }
                    }
                }
                3 -> {
                    (host as PostDetailActivity).let { it ->
                        it.startDownload(it.sourceUrl)
                    }
                }
                4 -> {
                    (host as PostDetailActivity).finish()
                }
                5 -> {
                    // Depends on the click delivering a non-null view; the view's context supplies
                    // the clipboard and the toast.
                    val view = v!!
                    with(Bundle()) {
                        putString("from", "history")
                        EventAgent.logEvent(view.context, "copyAll_click", this)
                    }
                    val desc = (host as PostDetailActivity).post?.info?.caption
                    desc?.let {
                        val context = view.context
                        val appName = context.getString(R.string.app_name)
                        val name = host.post?.info?.username
                        // With username "user1" the copied text starts "#Repost @user1
                        // \n#inrepostme @sample.account \n——\n" followed by the caption; with no
                        // username the first line is just "#Repost".
                        val caption = if (name != null) {
                            String.format("#Repost @%s \n#inrepostme @sample.account \n——\n", name)+ it
                        } else {
                            "#Repost\n" +
                                    "#inrepostme @sample.account \n" +
                                    "——\n" + it
                        }
                        // A clipboard failure is only printed, and the toast below still shows.
                        try {
                            val clipboardManager =
                                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clipData = ClipData.newPlainText(appName, caption)
                            clipboardManager.primaryClip = clipData
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Toast.makeText(
                            view.context,
                            view.context.getString(R.string.caption_copied),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                6 -> {
                    val view = v!!
                    with(Bundle()) {
                        putString("from", "history")
                        EventAgent.logEvent(view.context, "copyTag_click", this)
                    }
                    val caption = (host as PostDetailActivity).post?.info?.caption
                    caption?.let {
                        val context = view.context
                        val appName = context.getString(R.string.app_name)
                        // The text is cut from the first '#' after making sure it ends in
                        // "#inrepostme". "Nice day #sun" becomes "#sun#inrepostme", a caption with
                        // no '#' gives "#inrepostme", and a caption already ending in
                        // "#inrepostme" keeps its own tags.
                        val hashTag =
                            "${if (it.endsWith("#inrepostme")) it else it + "#inrepostme"}"
                                .let {
                                    val tagIndex = it.indexOf("#")
                                    if (it.isNotEmpty() && tagIndex >= 0) it.substring(tagIndex) else ""
                                }
                        try {
                            val clipboardManager =
                                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clipData = ClipData.newPlainText(appName, hashTag)
                            clipboardManager.primaryClip = clipData
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Toast.makeText(
                            view.context,
                            view.context.getString(R.string.hashtag_copied),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                7 -> {
                    (host as PostDetailActivity).let {
                        // The permalink goes to Navigator as it is, even when post or permalink is
                        // null.
                        Navigator.openPost(it, it.post?.info?.permalink)
                    }
                }
                8 -> {
                    with(Bundle()) {
                        putInt("from", 1)
                        putInt("to", 0)
                        EventAgent.logEvent(host as PostDetailActivity, "sharePost_click", this)
                    }
                    (host as PostDetailActivity).let {media ->
                        val mediaList = media.post?.media ?: ArrayList()
                        // Shares the media item on the pager's current page; an index with no item
                        // in the list shares nothing.
                        val currentIndex = media.findViewById<ViewPager2>(R.id.vp2AlbumPreview).currentItem
                        mediaList.getOrNull(currentIndex)?.let {
                            var shareUri: Uri? = null

                            var path = it.path
                            if (!path.isNullOrEmpty()) {
                                if (URLUtil.isContentUrl(path)) {
                                    shareUri = Uri.parse(path)
                                } else {
                                    if (URLUtil.isFileUrl(path)) {
                                        path = Uri.parse(path).path
                                    }
                                    if (!path.isNullOrEmpty()) {
                                        try {
                                            val file = File(path)
                                            val path = "selnevia.instagram.video.downloader.photo.fileProvider"
                                            shareUri = FileProvider.a(media, path).b(file)
                                        } catch (e: Exception) {
                                            shareUri = null
                                        }
                                    }
                                }
                            }
                            if (shareUri != null) {
                                val coverPath = it.url
                                val shareData = ShareIntent().apply {
                                    uris = arrayListOf(shareUri)
                                    val isMp4 = coverPath?.let {
                                        Uri.parse(it).path?.endsWith(".mp4")
                                    }
                                    mimeType = if (isMp4 == true) {
                                        "video/*"
                                    } else {
                                        "image/*"
                                    }
                                }
                                // No callback is passed, so share failures are not reported to the
                                // user here.
                                ShareUtils.share(media, shareData, null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Used where a view must consume taps without acting on them.
     */
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    /**
     * Resolves and types the current page's media exactly as action 8 does. It differs by limiting
     * the share to one package and passing a callback.
     */
    class RepostClickListener constructor(val activity: PostDetailActivity) :
        View.OnClickListener {

        override fun onClick(v: View?) {
            with(Bundle()) {
                putInt("from", 1)
                EventAgent.logEvent(activity, "repost_click", this)
            }
            val mediaList = activity.post?.media ?: ArrayList()
            val currentIndex = activity.findViewById<ViewPager2>(R.id.vp2AlbumPreview).currentItem
            mediaList.getOrNull(currentIndex)?.let {
                var shareUri: Uri? = null

                var path = it.path
                if (!path.isNullOrEmpty()) {
                    if (URLUtil.isContentUrl(path)) {
                        shareUri = Uri.parse(path)
                    } else {
                        if (URLUtil.isFileUrl(path)) {
                            path = Uri.parse(path).path
                        }
                        if (!path.isNullOrEmpty()) {
                            try {
                                val file = File(path)
                                val path = "selnevia.instagram.video.downloader.photo.fileProvider"
                                shareUri = FileProvider.a(activity, path).b(file)
                            } catch (e: Exception) {
                                shareUri = null
                            }
                        }
                    }
                }
                if (shareUri != null) {
                    val coverPath = it.url
                    val shareData = ShareIntent().apply {
                        uris = arrayListOf(shareUri)
                        val isMp4 = coverPath?.let {
                            Uri.parse(it).path?.endsWith(".mp4")
                        }
                        mimeType = if (isMp4 == true) {
                            "video/*"
                        } else {
                            "image/*"
                        }
                        // Setting the package limits the share intent to the Instagram app; when
                        // it is not installed, the error reaches RepostResultCallback.
                        packageName = "com.instagram.android"
                    }
                    val callback = RepostResultCallback(it, this)
                    ShareUtils.share(activity, shareData, callback)
                }
            }
        }

        /**
         * Only an ActivityNotFoundException produces a toast, telling the user Instagram is
         * missing; success and other errors are ignored.
         */
        class RepostResultCallback constructor(mediaItem: MediaItem, val listener: RepostClickListener): ShareCallback {

            override fun onSuccess() {
            }

            override fun onError(e: Exception?) {
                if (e is ActivityNotFoundException) {
                    Toast.makeText(listener.activity, R.string.instagram_app_not_found, Toast.LENGTH_SHORT).show()
                }
            }

        }
    }

}

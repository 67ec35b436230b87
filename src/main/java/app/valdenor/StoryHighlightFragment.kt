/*
 * Fragment that shows a user's stories in the inherited list and their highlight reels in a
 * horizontal list above it. loadTimeline does the work with blocking network calls. When only a
 * username was given, it first resolves a user id and may wait up to ten seconds for it. It then
 * refreshes the shared highlight cache at most every three minutes and fetches the story reel
 * items. Highlights travel through StoryCache live data to an observer registered in
 * onViewCreated. Stories come back as a ParseResult whose code selects the empty or error page in
 * showErrorState.
 */
package app.valdenor

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.webkit.CookieManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lanrovan.model.InsPageData
import lanrovan.model.InsPostBasicInfo
import lanrovan.model.InsPostData
import lanrovan.model.InsUserProfile
import ci.StoryCache
import com.google.firebase.analytics.FirebaseAnalytics
import app.instagram.AwaitInterruptedLog
import app.instagram.MediaCache
import app.instagram.ReelParser
import app.instagram.UserIdRequestCallback
import app.instagram.HighlightReelsParser
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.view.activity.HighlightDetailActivity
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import logging.AppLogger
import app.web.UserAgentConfig
import org.json.JSONObject
import network.HttpRequests
import network.ParseResult
import app.gallery.HighlightAdapter
import app.instagram2.InstagramQueries

class StoryHighlightFragment : ValdeNorFragment() {
    /**
     * When present, userId takes precedence. When it is empty, loadTimeline fills it from the
     * username.
     */
    var userId: String? = null
    private var highlightList: RecyclerView? = null

    /**
     * Holds the highlight reels. showErrorState checks its item count to decide whether an empty
     * page is needed.
     */
    val adapter2 by lazy { HighlightAdapter() }

    override fun getShowEventName() = "storyDown_show"

    override fun getNetErrorEventName() = "storyDown_netError"

    /**
     * An id alone is enough to load. Without one, a username must exist so it can be resolved into
     * an id.
     */
    override fun hasUsername(): Boolean {
        return if (userId.isNullOrEmpty()) {
            !username.isNullOrEmpty()
        } else {
            true
        }
    }

    override fun readArguments() {
        username = arguments?.getString("username")
        profilePicUrl = arguments?.getString("profilePicUrl")
        userId = arguments?.getString("userId")
        // getBoolean gives false for a missing key, so the default of true applies only when there
        // are no arguments at all.
        showJumpBrowser = arguments?.getBoolean("is_show_jump_browser") ?: true
    }

    override fun initRecyclerView() {
        // After inflation the stub leaves the view tree, so a repeat call finds nothing and does
        // nothing.
        view?.findViewById<ViewStub>(R.id.rvStub)?.apply {
            layoutResource = R.layout.layout_story_home_list
            inflate().also { parentView ->
                recyclerView = parentView.findViewById(R.id.rvList)
                highlightList = parentView.findViewById(R.id.rvHighlightList)
            }
        }
    }

    override fun setViewAllLabel() {
        binding?.loginLayout?.tvDescription?.setText(R.string.view_and_download_stories_or_highlights)
    }

    override fun showErrorState(code: Int) {
        // Logs one analytics event per code: 2201 for a private user, 3001 for a fetch error, and
        // anything else as an empty result.
        when (code) {
            2201 -> {
                // 私密用户
                context?.logEvent("storyDown_private")
            }
            3001 -> {
                // 码拉取数据失败
                context?.logEvent("storyDown_getError")
            }
            else -> {
                // 没有故事等其他情况
                context?.logEvent("storyDown_show_empty")
            }
        }
        // Hidden first, so that when highlights exist no stale empty page is left from an earlier
        // error.
        binding?.emptyLayout?.root?.visibility = View.GONE
        if (adapter2.itemCount > 0) {
            // 有数据 不显示为空的页面
            return
        }
        binding?.emptyLayout?.root?.visibility = View.VISIBLE
        // The message appears only when a username is known and jumping to the browser is allowed.
        binding?.emptyLayout?.tvMessage?.visibility =
            if (username != null && showJumpBrowser) View.VISIBLE else View.GONE
        binding?.emptyLayout?.ivTopPic?.setImageResource(R.mipmap.ic_empty)
        // Code 3000 means the reel fetch worked but found no stories, so the browser jump is
        // hidden. Any other code, for example 2201 or 3001, offers the jump with a failure
        // message.
        if (code == 3000) {
            binding?.emptyLayout?.tvRefresh?.setText(R.string.user_has_no_stories_or_highlights)
            binding?.emptyLayout?.tvJumpBrowser?.visibility = View.GONE
        } else {
            binding?.emptyLayout?.tvJumpBrowser?.visibility = View.VISIBLE
            binding?.emptyLayout?.tvRefresh?.setText(R.string.failed_to_get_files)
        }
    }

    /**
     * Returns the user's story items as a page result, or null when no user id can be found.
     */
    override fun loadTimeline(): ParseResult<InsPageData>? {
        if (userId.isNullOrEmpty()) {
            // 仅user划重点时只传了userName，转为graphql参数为userId
            username?.also { username ->
                val cookie = getCookies()
                val userAgent = getUserAgent()
                // The holder starts from the username cache. On a miss, it is handed to the
                // request callback and read back after the wait.
                val ref = Ref.ObjectRef<String?>()
                ref.element = InstagramQueries.cache[username]
                if (ref.element == null) {
                    val idReq = InstagramQueries.fetchUserProfile(username, cookie, userAgent)
                    val countDownLatch = CountDownLatch(1)
                    HttpRequests.client.newCall(idReq)
                        .enqueue(UserIdRequestCallback(countDownLatch, ref, username))
                    // 在parseUserId回调，可能会执行超过10s甚至不执行
                    try {
                        // Waits at most 10 seconds. If the holder is still null by then, userId
                        // becomes null and the method returns null below. An interrupt is only
                        // logged.
                        countDownLatch.await(10, TimeUnit.SECONDS)
                    } catch (e: Exception) {
                        AppLogger.log(AwaitInterruptedLog)
                    }
                }
                // Assigned even when null, so a failed lookup is tried again on the next load.
                userId = ref.element
            }
        }

        val uid = userId
        if (uid.isNullOrEmpty()) {
            return null
        }
        val cacheMap = StoryCache.highlightCache.value
        // Refetches when the last fetch is more than 180000 ms (3 minutes) old, when there is no
        // cache, or when this user has no entry. A lastFetch of 0 always forces a refetch.
        val needLoad = (System.currentTimeMillis() - StoryCache.lastFetch > 180000L) ||
                cacheMap == null ||
                cacheMap[uid] == null
        if (needLoad) {
            val highlightVariables = JSONObject()
            highlightVariables.run {
                put("user_id", uid)
                put("include_chaining", true)
                put("include_reel", false)
                put("include_suggested_users", false)
                put("include_logged_out_extras", false)
                put("include_highlight_reels", true)
                put("include_related_profiles", false)
                put("include_live_status", true)
            }
            // The variables object is serialized to JSON and URL-encoded as UTF-8 into the query
            // string.
            val highlightUrl = "https://www.instagram.com/graphql/query/?query_hash=ad99dd9d3646cc3c0dda65debcd266a7&variables=${
                URLEncoder.encode(highlightVariables.toString(), "UTF-8")
            }"
            // A thrown exception, a failed status, a null body or a null parse all become an empty
            // list, so the user still gets a cache entry.
            val list = try {
                HttpRequests.request(highlightUrl, getCookies(), null, null).use {
                    if (it.isSuccessful) it.body?.string()?.let { body -> HighlightReelsParser.parseHighlightReels(body) } else null
                }
            } catch (e: Exception) {
                null
            } ?: ArrayList()
            // Updates the current map so other users' highlights are kept. postValue delivers the
            // map to observers on the main thread.
            val highlightMap = StoryCache.highlightCache.value ?: ConcurrentHashMap()
            highlightMap[uid] = list
            StoryCache.highlightCache.postValue(highlightMap)
            // An empty result resets lastFetch to 0, so the next load refetches instead of keeping
            // an empty list for 3 minutes.
            StoryCache.lastFetch = if (list.isEmpty()) 0L else System.currentTimeMillis()
        } else {
            // Reposts the cached map so the observer redraws the highlights for this load too.
            cacheMap?.let { StoryCache.highlightCache.postValue(it) }
        }
        val url0 = InstagramQueries.storyQueryUrl(uid, null)
        val url = InstagramQueries.storyQueryUrl(uid, null)
        val profile = InsUserProfile().apply {
            this.ownerId = uid
            this.userName = username
            this.profilePicUrl = this@StoryHighlightFragment.profilePicUrl
        }
        val storyCache = StoryCache.storyCache
        val storyMap = storyCache.value ?: ConcurrentHashMap()
        // Before the reel fetch, stores an entry for this user with code 1000 and no data.
        storyMap[uid] = ParseResult(url, 1000, "", null)
        storyCache.postValue(storyMap)

        // Returns code 2000 with the nodes, using the first node's display URL as the cover.
        // Returns 3000 when the fetch gives no items and 3001 when it throws. Every branch keeps
        // the profile.
        val result: ParseResult<InsPostData> = try {
            ReelParser.fetchReelItems(url, getCookies(), null).takeIf {
                it.isNotEmpty()
            }?.let {
                ParseResult(url, 2000, "", InsPostData().apply {
                    this.userProfile = profile
                    this.nodes = it
                    this.basicInfo = InsPostBasicInfo().also { info ->
                        info.displayUrl = it.getOrNull(0)?.displayUrl
                    }
                })
            } ?: ParseResult(url, 3000, "", InsPostData().apply {
                this.userProfile = profile
            })
        } catch (e: Exception) {
            ParseResult(url, 3001, "", InsPostData().apply {
                userProfile = profile
            })
        }
        val nodes = result.data?.nodes
        val data2 = nodes?.map {
            // Each node becomes a story item tagged insaver_add_story and owned by the result's
            // profile.
            HighlightDetailActivity.toStoryItem("insaver_add_story", uid, it).apply {
                owner = result.data?.userProfile
            }
        }
        if (nodes == null || data2.isNullOrEmpty()) {
            // Passes on the result code, such as 3000 or 3001, with null data when there is
            // nothing to show.
            return ParseResult(url0, result.code, "", null)
        }
        // nodes[0] exists here because data2 was non-empty. The whole node list is stored under
        // the items' link without an item id, where StoryPreviewActivity looks for it.
        val key = HighlightDetailActivity.buildPostLink("insaver_add_story", uid, nodes[0])
        MediaCache.mediaListByUrl[key] = nodes
        return ParseResult(url0, 2000, "", InsPageData().apply {
            this.nodes = data2
        })
    }

    /**
     * The observer is tied to the view's lifecycle, so highlight updates stop when the view is
     * destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        highlightList?.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // With no item animator, reposted highlight lists redraw without change animations.
        highlightList?.itemAnimator = null
        highlightList?.adapter = adapter2
        StoryCache.highlightCache.observe(viewLifecycleOwner, HighlightObserver(this))
    }

    private fun getCookies(): String? {
        return try {
            // Reads the WebView cookie store for instagram.com. A thrown error gives an empty
            // string, while having no cookies can give null.
            CookieManager.getInstance().getCookie("https://www.instagram.com/")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    // null lets the request use the default user agent
    private fun getUserAgent(): String? {
        return if (UserAgentConfig.useDefaultUserAgent) null
        else "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"
    }

    /**
     * Sends every event to both Firebase Analytics and the app's own log.
     */
    private fun Context.logEvent(event: String) {
        FirebaseAnalytics.getInstance(this).logEvent(event, null)
        AppLogger.logEvent(event, null)
    }
}

/*
 * Builds the story and highlight screen for one saved user, whose id comes from the launching
 * intent. loadStories fetches that user's highlight reels, then the user's current stories, using
 * the WebView cookie for instagram.com. Highlights go into StoryRepository.highlightListData,
 * shared per user id, which onCreate observes to fill the horizontal highlight list. Stories
 * become a StoryListData of media items, and their raw nodes are kept in StoryCache under a
 * URL-shaped key. showError picks an analytics event and a failure message from the result code,
 * but shows the failure panel only when no highlights are loaded.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.synerix.android.downloads.db.MediaInfoDatabase2
import com.google.firebase.analytics.FirebaseAnalytics

import saver.app.main.core.story.data.StoryRepository
import saver.app.main.core.story.view.adapter.HighlightAdapter
import saver.app.main.core.story.view.observer.StoryListObserver

import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.batch.BatchDownloadActivity

import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap

import media.kit.core.download.cache.StoryCache
import media.kit.core.download.db.UserInfo
import media.kit.core.parse.instagram.model.HighlightReel
import media.kit.core.parse.instagram.model.StoryCover
import media.kit.core.parse.instagram.model.StoryFeed
import media.kit.core.parse.instagram.model.StoryListData
import media.kit.core.parse.instagram.model.UserModel
import media.kit.core.parse.instagram.util.HighlightParser
import media.kit.core.parse.instagram.util.MyUrlUtils
import media.kit.core.parse.net.FetchResult
import media.kit.core.parse.net.http.HttpUtils

import org.json.JSONObject

class StoryListActivity : BatchDownloadActivity() {

    /**
     * Created on first use; onCreate attaches it to highlightList, and showError reads its data
     * count to decide whether to show the failure panel.
     */
    private val adapter by lazy { HighlightAdapter() }
    private var userInfo: UserInfo? = null
    private var userId: String? = null

    private var highlightList: RecyclerView? = null

    /**
     * A ViewStub is removed from the hierarchy once inflated, so a later call finds no stub and
     * changes nothing.
     */
    override fun initRecyclerViews() {
        val stub = findViewById<ViewStub>(R.id.rvStub)
        if (stub != null) {
            stub.layoutResource = R.layout.layout_story_home_list
            val view = stub.inflate()
            recyclerView = view.findViewById(R.id.rvList)
            highlightList = view.findViewById(R.id.rvHighlightList)
        }
    }

    /**
     * Fills the inherited userName and profilePicUrl from the local database row for the intent's
     * "userId" extra; nothing is set when the extra is missing.
     */
    override fun loadUserInfo() {
        userId = intent.getStringExtra("userId")
        userId?.let {
            userInfo = MediaInfoDatabase2.getInstance(applicationContext).userInfoDao().queryById(it)
            userName = userInfo?.userName
            profilePicUrl = userInfo?.profilePicUrl
        }
    }

    override fun hasUserId() = !userId.isNullOrEmpty()

    /**
     * Returns null without a user id; otherwise highlights are refreshed or reused first, and only
     * the stories feed decides the returned result.
     */
    override fun loadStories(): FetchResult<StoryListData>? {
        if (userId.isNullOrEmpty()) {
            return null
        }
        // Local non-null copy, since the property is mutable and cannot be smart-cast.
        val userId = userId!!

        // highlight reels fetched within the last three minutes are reused
        val cachedHighlights = StoryRepository.highlightListData.value
        if (System.currentTimeMillis() - StoryRepository.lastFetchTime <= 180000 && cachedHighlights != null && cachedHighlights[userId] != null) {
            // Re-posting the unchanged map makes observers deliver the cached highlights again
            // without a network call.
            StoryRepository.highlightListData.postValue(cachedHighlights)
        } else {
            // Any exception while reading the cookie falls back to an empty string, so the request
            // still goes out.
            val cookie = try {
                CookieManager.getInstance().getCookie("https://www.instagram.com/")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            // These flags are serialized to JSON and URL-encoded into the variables query
            // parameter.
            val variables = JSONObject()
            variables.put("user_id", userId)
            variables.put("include_chaining", true)
            variables.put("include_reel", false)
            variables.put("include_suggested_users", false)
            variables.put("include_logged_out_extras", false)
            variables.put("include_highlight_reels", true)
            variables.put("include_related_profiles", false)
            variables.put("include_live_status", true)
            val url = "https://www.instagram.com/graphql/query/?query_hash=ad99dd9d3646cc3c0dda65debcd266a7&variables=" +
                    URLEncoder.encode(variables.toString(), "UTF-8")
            val highlights: List<HighlightReel> = try {
                HttpUtils.request(url, cookie, null, null).use { response ->
                    if (response.isSuccessful) {
                        // A missing body or non-success response gives an empty list, as does any
                        // exception below, so a failure and a user with no highlights look the
                        // same.
                        response.body?.string()?.let { HighlightParser.parse(it) } ?: ArrayList()
                    } else {
                        ArrayList()
                    }
                }
            } catch (e: Exception) {
                ArrayList()
            }
            // Reuses the existing map so other users' cached highlights survive; only this user's
            // entry is replaced.
            val highlightMap = StoryRepository.highlightListData.value ?: ConcurrentHashMap()
            highlightMap[userId] = highlights
            StoryRepository.highlightListData.postValue(highlightMap)
            // An empty result stores 0, so the three-minute check above fails next time and the
            // highlights are fetched again.
            StoryRepository.lastFetchTime = if (highlights.isNotEmpty()) System.currentTimeMillis() else 0L
        }

        val storyCollectionId = MyUrlUtils.buildStoryCollectionId(userId, null)
        val highlightCollectionId = MyUrlUtils.buildStoryCollectionId(userId, null)

        val userInfo = MediaInfoDatabase2.getInstance(App.instance!!).userInfoDao().queryById(userId)
        val owner = UserModel()
        owner.id = userId
        owner.userName = userInfo.userName
        owner.profilePicUrl = userInfo.profilePicUrl

        // mark the story request as loading
        val loadingResult = FetchResult<StoryFeed>(highlightCollectionId, 1000, "", null)
        // Keeps other users' entries and posts the loading result for this user before the slow
        // story fetch starts.
        val resultMap = StoryRepository.storyResultData.value ?: ConcurrentHashMap()
        resultMap[userId] = loadingResult
        StoryRepository.storyResultData.postValue(resultMap)

        val storyResult: FetchResult<StoryFeed> = try {
            val cookie = try {
                CookieManager.getInstance().getCookie("https://www.instagram.com/")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            // Three outcomes follow: stories found gives code 2000 with a full feed, none found
            // gives 3000, and any exception gives 3001; each feed carries the owner built above.
            val stories = MyUrlUtils.fetchStoryList(highlightCollectionId, cookie)
            if (stories.isNotEmpty()) {
                val cover = StoryCover()
                // The cover image is the first story's display URL.
                cover.url = stories.getOrNull(0)?.displayUrl
                val feed = StoryFeed()
                feed.user = owner
                feed.items = stories
                feed.cover = cover
                FetchResult(highlightCollectionId, 2000, "", feed)
            } else {
                val feed = StoryFeed()
                feed.user = owner
                FetchResult(highlightCollectionId, 3000, "", feed)
            }
        } catch (e: Exception) {
            val feed = StoryFeed()
            feed.user = owner
            FetchResult(highlightCollectionId, 3001, "", feed)
        }

        val postNodeList = storyResult.data?.items
        // Each story node is converted with the "insaver_add_story" type and this user id.
        val items = postNodeList?.map { HighlightDetailActivity.buildMediaItem("insaver_add_story", userId, it) }
        if (items.isNullOrEmpty()) {
            // No items means the fetch code, such as 3000 or 3001, is passed on with no data.
            return FetchResult(storyCollectionId, storyResult.code, "", null)
        }

        val firstNode = postNodeList!![0]
        val cacheKey = "https://instagram.com/" + (firstNode.user?.userName ?: "") + '/' + "insaver_add_story" + '/' + userId + '/'
        StoryCache.storyMap[cacheKey] = postNodeList
        val listData = StoryListData()
        listData.items = items
        return FetchResult(storyCollectionId, 2000, "", listData)
    }

    /**
     * The analytics event depends on the code: 3001 and 4002 have their own events, and every
     * other code logs the show event.
     */
    override fun showError(errorCode: Int) {
        if (errorCode == 3001) {
            FirebaseAnalytics.getInstance(this).logEvent("storyDown_getError", null)
            Log.d("EventAgent", "EventAgent logEvent[storyDown_getError], bundle=null")
        } else if (errorCode == 4002) {
            FirebaseAnalytics.getInstance(this).logEvent("storyDown_private", null)
            Log.d("EventAgent", "EventAgent logEvent[storyDown_private], bundle=null")
        } else {
            FirebaseAnalytics.getInstance(this).logEvent("storyDown_show", null)
            Log.d("EventAgent", "EventAgent logEvent[storyDown_show], bundle=null")
        }

        // The download button is hidden for any error, even when highlights are present.
        findViewById<AppCompatImageView?>(R.id.ivDownload)?.visibility = View.GONE
        // If highlights are already loaded, they stay visible and no failure panel is shown.
        if (adapter.getDataCount() > 0) {
            return
        }
        findViewById<View?>(R.id.clFailed)?.visibility = View.VISIBLE
        findViewById<ImageView?>(R.id.ivTopPic)?.setImageResource(R.mipmap.ic_empty)

        // Only 3000 shows the no-stories message without a refresh button; any other code offers
        // refresh.
        if (errorCode == 3000) {
            findViewById<TextView?>(R.id.tvMessage)?.setText(R.string.user_has_no_stories_or_highlights)
            findViewById<TextView?>(R.id.tvRefresh)?.visibility = View.GONE
        } else {
            findViewById<TextView?>(R.id.tvRefresh)?.visibility = View.VISIBLE
            findViewById<TextView?>(R.id.tvMessage)?.setText(R.string.failed_to_get_files)
        }
    }

    /**
     * Event names for the base activity, matching the ones showError logs.
     */
    override val netErrorEvent: String
        get() = "storyDown_netError"
    override val errorEvent: String
        get() = "storyDown_getError"
    override val showEvent: String
        get() = "storyDown_show"

    override fun showDescription() {
        findViewById<TextView?>(R.id.tvDescription)?.setText(R.string.view_and_download_stories_or_highlights)
    }

    override fun showTitle() {
        // Uses the database row loaded by loadUserInfo, so the title stays empty if that row was
        // not found.
        findViewById<TextView?>(R.id.tvTitle)?.text = userInfo?.userName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // highlightList is non-null only if initRecyclerViews found and inflated the stub before
        // this point; otherwise the ?. calls skip this setup.
        highlightList?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        highlightList?.itemAnimator = null
        highlightList?.adapter = adapter
        val userId = userId ?: ""
        // The observer is keyed by this user's id, or by an empty string when the intent carried
        // none.
        StoryRepository.highlightListData.observe(this, StoryListObserver(this, userId))
    }
}

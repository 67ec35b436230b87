/*
 * Loads the items of one highlight reel and feeds them to the shared batch download screen. The id
 * and title come from the intent. loadTimelineResource fetches the reel with the stored web
 * cookies and parses it into item nodes. Each node becomes a list edge, and both the nodes and the
 * list are cached for later lookup by link. Analytics events are logged on show and on each error.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import android.os.Bundle
import android.webkit.CookieManager


import app.instagram2.InstagramQueries

import com.google.firebase.analytics.FirebaseAnalytics

import app.instagram.MediaCache
import app.instagram.ReelParser

import selnevia.instagram.video.downloader.photo.batch.BatchDownloadActivity

import logging.AppLogger

import lanrovan.model.InsPageData
import lanrovan.model.InsPostDataNode
import lanrovan.model.InsPostEdge

import network.HttpRequests
import network.ParseResult

import org.json.JSONObject

class HighlightDetailActivity : BatchDownloadActivity() {

    var highlightId: String? = null
    var highlightTitle: String? = null

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A highlight is loaded in one request, so pull-up paging is switched off.
        binding?.refreshLayout?.setEnableLoadMore(false) // Disable Pull Up
    }

    override fun readIntentExtras() {
        highlightId = intent.getStringExtra("highlight_id")
        highlightTitle = intent.getStringExtra("highlight_title")
    }

    /**
     * Without an id there is nothing to fetch; loadTimelineResource also returns null in that
     * case.
     */
    override fun hasUsername() = !highlightId.isNullOrEmpty()

    override fun loadTimelineResource(): ParseResult<InsPageData>? {
        val highlightId = highlightId
        if (highlightId.isNullOrEmpty()) return null

        val path = "insaver_add_story"
        val url = InstagramQueries.newHighlightReelQueryUrl(highlightId)

        // A thrown exception and a missing cookie both end as an empty string, so the request is
        // still sent.
        val cookies = try {
            CookieManager.getInstance().getCookie("https://www.instagram.com/")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        } ?: ""
        val highlightUrl = InstagramQueries.newHighlightReelQueryUrl(highlightId)
        val items = try {
            val response = HttpRequests.request(highlightUrl, cookies, null, null)
            response.use {
                // A non-success status, an unparsable body or any thrown error all yield an empty
                // item list, which leads to code 3000 below.
                if (!it.isSuccessful) return@use null

                val body = it.body?.string() ?: ""
                val firstNode = JSONObject(body)
                ReelParser.parseReelItems(firstNode)
            }
        } catch (e: Exception) {
            null
        } ?: emptyList()

        val list = ArrayList<InsPostEdge>(items.size)
        items.forEach {
            val edge = toStoryItem(path, highlightId, it)
            edge.owner = it.owner
            list.add(edge)
        }

        if (list.isEmpty()) {
            return ParseResult(url, 3000, "", null)
        }
        return ParseResult(url, 2000, "", InsPageData().apply {
            nodes = list

            // cache list
            val url = buildPostLink(path, highlightId, items[0])
            MediaCache.mediaListByUrl[url] = ArrayList(items)
        })
    }

    override fun logPostDownloadShow() {
        FirebaseAnalytics.getInstance(this).logEvent("storyDown_show", null)
        AppLogger.logEvent("storyDown_show", null)
    }

    /**
     * 2201 and 3001 get their own events; every other code is logged as an empty result.
     */
    override fun showErrorState(error: Int) {
        when (error) {
            2201 -> {
                FirebaseAnalytics.getInstance(this).logEvent("storyDown_private", null)
                AppLogger.logEvent("storyDown_private", null)
            }
            3001 -> {
                FirebaseAnalytics.getInstance(this).logEvent("storyDown_getError", null)
                AppLogger.logEvent("storyDown_getError", null)
            }
            else -> {
                FirebaseAnalytics.getInstance(this).logEvent("storyDown_show_empty", null)
                AppLogger.logEvent("storyDown_show_empty", null)
            }
        }
    }

    override fun showUsername() {
        binding?.tvTitle?.text = highlightTitle
    }

    override fun getNetworkErrorEvent() = "storyDown_netError"

    companion object {
        fun toStoryItem(path: String?, highlight: String?, node: InsPostDataNode): InsPostEdge {
            // Per-item key is the highlight link with the item id appended, so a link ending in
            // /17/ and item id 42 give a key ending in /17/42.
            val url = buildPostLink(path, highlight, node) + node.itemId

            MediaCache.mediaByUrl[url] = node

            return InsPostEdge().apply {
                val imageUrl = node.displayUrl
                // Fields are reused: id and shortcode carry the display URL, thumbnailUrl the item
                // id, and caption the per-item link.
                this.id = imageUrl
                this.isVideo = node.isVideo
                this.shortcode = imageUrl
                this.thumbnailUrl = node.itemId
                this.caption = url
            }
        }

        /**
         * A missing owner leaves the user segment empty; user abc, path insaver_add_story and id
         * 17 give the host followed by /abc/insaver_add_story/17/.
         */
        fun buildPostLink(path: String?, highlight: String?, node: InsPostDataNode) = "https://instagram.com/${node.owner?.userName ?: ""}/$path/${highlight}/"
    }
}

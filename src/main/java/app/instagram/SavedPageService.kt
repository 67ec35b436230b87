/*
 * Fetches one page of a user's saved posts from a GraphQL endpoint and converts it into page data.
 * fetchSavedPage builds the query variables from the user id and the previous page's cursor, sends
 * the request through RequestRunner, and parses the body in a lambda. The lambda throws
 * InsParseException with 3304 when the saved-media section or its edges are absent and 3305 when
 * the edges array is empty. A returned page carries the posts, a profile holding only the user id,
 * and the cursor for the next call.
 */
package app.instagram

import app.log.HtmlLog
import com.synerix.android.ump.ins.parser.InsParseException
import com.google.gson.Gson
import runner.RequestRunner
import lanrovan.model.InsPageData
import lanrovan.model.InsPostEdge
import lanrovan.model.InsUserProfile
import java.net.URLEncoder
import network.HttpRequests
import network.ParseResult
import org.json.JSONObject

object SavedPageService {

    fun fetchSavedPage(
        userId: String,
        cookie: String?,
        page: InsPageData?,
        userAgent: String?,
    ): ParseResult<InsPageData> {
        // An empty cursor is treated like none, so a first call and a call with a blank cursor
        // both omit after and start from the beginning.
        val endCursor = page?.nextCursor?.takeIf { it.isNotEmpty() }
        val gQueryParam = HashMap<String, Any>()
        // Page size sent as the first variable.
        gQueryParam["first"] = 18
        endCursor?.let { gQueryParam["after"] = it }
        gQueryParam["id"] = userId
        // Variables are serialized by Gson and URL-encoded into the query string; on a first page
        // the map holds only first and id, and a later page adds after.
        val nextPageUrl = "https://www.instagram.com/graphql/query/?query_hash=2ce1d673055b99250e93b6f88f878fde&variables=" + URLEncoder.encode(
            Gson().toJson(gQueryParam),
            "UTF-8"
        )
        val nextPageRequest = HttpRequests.buildRequest(nextPageUrl, cookie, userAgent = userAgent)
        // The lambda passed here receives the response body as a string and either returns the
        // page or throws.
        return RequestRunner(1).fetchAndParse(
            nextPageRequest,
            { json: String ->
                val dataOk = JSONObject(json).optJSONObject("data")
                val userInfo = dataOk?.optJSONObject("user")
                val savedMedia = userInfo?.optJSONObject("edge_saved_media")
                if (savedMedia == null) {
                    // The raw body is logged under the user id before failing, so a missing
                    // section can be inspected later.
                    HtmlLog.logHtml(userId, json, "no_saved", 3304)
                    throw InsParseException(3304)
                }
                var nextCursor: String? = null
                val pageInfo = savedMedia.optJSONObject("page_info")
                // The cursor is set only when has_next_page is true, so a null nextCursor on the
                // result marks the last page.
                if (pageInfo != null && pageInfo.optBoolean("has_next_page")) {
                    nextCursor = pageInfo.optString("end_cursor")
                }
                val edges = savedMedia.optJSONArray("edges")
                if (edges == null) {
                    HtmlLog.logHtml(userId, json, "no_saved", 3304)
                    throw InsParseException(3304)
                }
                // An empty edges array gets its own code, 3305, separate from the 3304 used when
                // the section or its edges are missing.
                if (edges.length() <= 0) {
                    throw InsParseException(3305)
                }
                val postList = ArrayList<InsPostEdge>()
                for (i in 0 until edges.length()) {
                    val edge = edges.optJSONObject(i)
                    val node = edge?.optJSONObject("node")
                    // Edges without a node object are skipped, so postList can be shorter than
                    // edges.
                    if (node != null) {
                        val shortcode = node.optString("shortcode")
                        val user = node.optJSONObject("owner")
                        val owner = InsUserProfile()
                        owner.userName = user?.optString("username")
                        owner.ownerId = user?.optString("id")
                        val postData = InsPostEdge()
                        postData.id = node.optString("display_url")
                        postData.shortcode = node.optString("thumbnail_src")
                        postData.isVideo = node.optBoolean("is_video")
                        postData.thumbnailUrl = node.optString("id")
                        val link = "https://www.instagram.com/p/$shortcode/"
                        postData.caption = link
                        var caption: String? = null
                        val mediaToCaption =
                            node.optJSONObject("edge_media_to_caption")
                        if (mediaToCaption != null) {
                            val mediaToCaptionEdges =
                                mediaToCaption.optJSONArray("edges")
                            if (mediaToCaptionEdges != null) {
                                val mediaToCaptionEdge =
                                    mediaToCaptionEdges.optJSONObject(0)
                                if (mediaToCaptionEdge != null) {
                                    val mediaToCaptionEdgeNode =
                                        mediaToCaptionEdge.optJSONObject("node")
                                    if (mediaToCaptionEdgeNode != null) {
                                        caption = mediaToCaptionEdgeNode.optString("text")
                                    }
                                }
                            }
                        }
                        postData.owner = owner
                        postList.add(postData)
                    }
                }
                val userProfile = InsUserProfile()
                // The profile carries only the requested id; no other profile fields are read from
                // this response.
                userProfile.ownerId = userId
                val pageData = InsPageData()
                pageData.nextCursor = nextCursor
                pageData.userProfile = userProfile
                pageData.nodes = postList
                pageData
            })
    }
}

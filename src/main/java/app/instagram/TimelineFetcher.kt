/*
 * Loads a user's profile timeline page by page and turns the GraphQL JSON into InsPageData. A null
 * page or an empty cursor goes to fetchFirstPage, which reads the profile and the first batch of
 * posts. Any other call asks for the next batch by owner id and cursor. The owner id is read back
 * from UserProfileCache, which fetchFirstPage feeds, so a first page must load for that user name
 * before later pages can.
 */
package app.instagram

import network.HttpRequests
import network.ParseResult
import lanrovan.model.InsPageData
import lanrovan.model.InsPostBasicInfo
import lanrovan.model.InsPostData
import lanrovan.model.InsPostDataNode
import lanrovan.model.InsPostEdge
import lanrovan.model.InsUserProfile
import lanrovan.model.UserProfileCache
import java.net.URLEncoder
import java.util.ArrayList
import logging.AppLogger
import org.json.JSONObject
import app.instagram2.InstagramQueries
import runner.RequestRunner

object TimelineFetcher {

    /**
     * Returns one of three results: the first-page result, a 3001 failure when the owner id is
     * unknown, or the result of the next-page request.
     */
    fun fetchTimeline(
        userName: String,
        page: InsPageData?,
        cookie: String,
        userAgent: String?
    ): ParseResult<InsPageData> {
        val userUrl = "https://www.instagram.com/$userName/"
        AppLogger.log { "InsTimeline:: parseUserTimeline: endCursor: ${page?.nextCursor}" }

        // The first call for a user passes null, or a page without a cursor, to start from the
        // beginning.
        if (page == null || page.nextCursor.isNullOrEmpty()) return fetchFirstPage(cookie, userAgent, userName)

        // The read happens under the UserProfileCache lock. A missing profile or a null ownerId
        // becomes an empty string, which the next check turns into the failure.
        val userId = synchronized(UserProfileCache) { UserProfileCache.cache[userName]?.ownerId }
            ?: ""

        if (userId.isEmpty()) {
            return RequestRunner(1).failWith(
                userUrl,
                3001,
                "Load more timeline data error: can not find userId by $userName"
            )
        }

        // GraphQL variables: owner id, page size and the cursor to continue from
        val paramsOfRequest = JSONObject()
        paramsOfRequest.put("id", userId)
        paramsOfRequest.put("first", 12)
        val after = page.nextCursor
        if (!after.isNullOrEmpty()) paramsOfRequest.put("after", after)
        // The whole variables JSON, such as {"id":…,"first":12,"after":…}, is URL-encoded into a
        // single query parameter.
        val url =
            "https://www.instagram.com/graphql/query/?query_hash=44efc15d3c13342d02df0b5a9fa3d33f&variables=" +
                URLEncoder.encode(paramsOfRequest.toString(), "UTF-8")
        val request =
            HttpRequests.createRequest(url, cookie, userAgent = userAgent)
        // The response for the next page is parsed by ProfileFirstPageParser, which is built
        // around the page passed in.
        return RequestRunner(1).execute(request, ProfileFirstPageParser(page))
    }

    /**
     * Fills page from an edges object: the cursor from page_info and one InsPostEdge per edge. It
     * replaces page.nodes rather than adding to it.
     */
    fun parseEdges(edges: JSONObject, page: InsPageData) {
        val count = edges.optInt("count")
        val pageInfo = edges.optJSONObject("page_info")
        // When page_info is missing or has_next_page is false, nextCursor keeps its previous
        // value.
        if (pageInfo != null && pageInfo.optBoolean("has_next_page")) {
            page.nextCursor = pageInfo.optString("end_cursor")
        }
        AppLogger.log { "InsTimeline:: parseFirstPage: count: $count" }

        val arrEdges = ArrayList<InsPostEdge>()
        val arrEdgesJson = edges.optJSONArray("edges")
        if (arrEdgesJson != null) {
            for (j in 0 until arrEdgesJson.length()) {
                // An element that is not an object makes this cast throw. An edge without a node
                // object is skipped.
                val edgeJson = arrEdgesJson[j] as JSONObject
                val nodeJson = edgeJson.optJSONObject("node") ?: continue
                val postEdge = InsPostEdge()
                postEdge.thumbnailUrl = nodeJson.optString("id")
                // id takes the node's display_url, and it is later copied into info.displayUrl.
                postEdge.id = nodeJson.optString("display_url")
                postEdge.shortcode = nodeJson.optString("thumbnail_src")
                postEdge.isVideo = nodeJson.optBoolean("is_video")
                postEdge.caption = "https://www.instagram.com/p/${nodeJson.optString("shortcode")}/"
                nodeJson.optString("accessibility_caption")
                val userProfile = page.userProfile
                val arrPostNode = ArrayList<InsPostDataNode>()
                // A sidecar post gives one InsPostDataNode per child edge, so three children give
                // three nodes. Any other post gives a single node built from itself.
                val edgesJson = nodeJson.optJSONObject("edge_sidecar_to_children")
                if (edgesJson != null) {
                    val nodesJson = edgesJson.optJSONArray("edges")
                    if (nodesJson != null) {
                        for (key in 0 until nodesJson.length()) {
                            val edgeNodeJson = nodesJson[key] as JSONObject
                            val nodeJson2 = edgeNodeJson.optJSONObject("node") ?: continue
                            val posNode = InsPostDataNode()
                            posNode.isVideo = nodeJson2.optBoolean("is_video")
                            // videoUrl is read only for videos, so image nodes keep their default
                            // value.
                            if (posNode.isVideo) {
                                posNode.videoUrl = nodeJson2.optString("video_url")
                            }
                            posNode.displayUrl = nodeJson2.optString("display_url")
                            posNode.itemId = nodeJson2.optString("id")
                            posNode.owner = userProfile
                            arrPostNode.add(posNode)
                        }
                    }
                } else {
                    val posNode = InsPostDataNode()
                    posNode.isVideo = nodeJson.optBoolean("is_video")
                    if (posNode.isVideo) {
                        posNode.videoUrl = nodeJson.optString("video_url")
                    }
                    posNode.displayUrl = nodeJson.optString("display_url")
                    posNode.itemId = nodeJson.optString("id")
                    posNode.owner = userProfile
                    arrPostNode.add(posNode)
                }
                // Each post wraps its nodes in an InsPostData marked "timeline" and shares the
                // page's current userProfile.
                val info = InsPostBasicInfo()
                info.displayUrl = postEdge.id
                val postData = InsPostData()
                postData.basicInfo = info
                postData.nodes = arrPostNode
                postData.parseClient = "timeline"
                postEdge.postData = postData
                postData.userProfile = userProfile
                arrEdges.add(postEdge)
            }
        }
        // This runs even when edges is missing, so page.nodes ends up as an empty list.
        page.nodes = arrEdges
    }

    /**
     * Builds a fresh page from the profile query. If data or data.user is missing, the page comes
     * back with no profile and no posts.
     */
    private fun fetchFirstPage(cookie: String, userAgent: String?, userName: String): ParseResult<InsPageData> {
        val request = InstagramQueries.fetchUserProfile(userName, cookie, userAgent)
        return RequestRunner(1).execute(request) { html ->
            AppLogger.log(FirstPageContentLog(html))
            val page = InsPageData()
            // Content that is not JSON makes this constructor throw a JSONException inside the
            // parser lambda.
            val root = JSONObject(html)
            val data = root.optJSONObject("data")
            val user = data?.optJSONObject("user")
            if (data != null && user != null) {
                val profile = InsUserProfile().apply {
                    this.userName = userName
                    fullName = user.optString("full_name")
                    profilePicUrl = user.optString("profile_pic_url_hd")
                    // Falls back to profile_pic_url when the HD URL is empty or absent.
                    if (profilePicUrl.isNullOrEmpty()) profilePicUrl = user.optString("profile_pic_url")
                    ownerId = user.optString("id")
                    if (!ownerId.isNullOrEmpty()) InstagramQueries.cache[userName] = ownerId!!
                    this.isPrivate = user.optBoolean("is_private")
                }
                // The load-more path later looks up ownerId in this cache.
                UserProfileCache.mergeProfile(profile)
                page.userProfile = profile
                val timelineData = user.optJSONObject("edge_owner_to_timeline_media")
                // Without edge_owner_to_timeline_media, the page keeps its profile but gets no
                // posts and no cursor.
                if (timelineData != null) parseEdges(timelineData, page)
            }
            page
        }
    }
}

/*
 * Turns one media item object from a JSON response into InsPostData. Owner fields come from
 * "user", and caption, time and counts come from the item itself. One display node is built per
 * image or video, chosen by media_type: type 1 gives one image node, type 2 one video node, and
 * type 8 one node per carousel_media entry. For type 8, the first node's URL is reused as the
 * post's display URL. Each parse logs an analytics event, and any exception or a result without
 * nodes gives null.
 */
package app.instagram

import android.os.Bundle
import android.text.Html
import app.analytics.AnalyticsHolder
import lanrovan.model.InsPostBasicInfo
import lanrovan.model.InsPostData
import lanrovan.model.InsPostDataNode
import lanrovan.model.InsUserProfile
import org.json.JSONObject

/**
 * Parse a single Instagram media item JSON into InsPostData.
 */
object MediaItemParser {

    /**
     * Callers get null rather than an exception both for malformed input and for media types with
     * no branch below.
     */
    fun parseItem(json: JSONObject): InsPostData? {
        return try {
            val owner = json.optJSONObject("user")

            val postData = InsPostData()
            val userProfile = InsUserProfile()
            // Html.fromHtml decodes entities, so "a&amp;b" becomes "a&b". Username, full name and
            // pk are kept as read. A missing owner gives empty strings for all four fields.
            userProfile.profilePicUrl = decodeHtml(owner?.optString("profile_pic_url") ?: "")
            userProfile.userName = owner?.optString("username") ?: ""
            userProfile.fullName = owner?.optString("full_name") ?: ""
            userProfile.ownerId = owner?.optString("pk") ?: ""
            postData.userProfile = userProfile

            val basicInfo = InsPostBasicInfo()
            // A missing taken_at becomes 0, and a missing count also becomes 0 through optLong's
            // default.
            basicInfo.takenAtTimestampInSeconds = json.optLong("taken_at", 0L)
            // Stays null when the item has no caption object.
            basicInfo.caption = json.optJSONObject("caption")?.optString("text")
            basicInfo.commentCount = json.optLong("comment_count")
            basicInfo.starCount = json.optLong("like_count")

            // optInt gives 0 when media_type is absent, and 0 matches no branch, so the item ends
            // up with no nodes.
            val type = json.optInt("media_type")
            val nodes = arrayListOf<InsPostDataNode>()
            when (type) {
                1 -> {
                    // Only the first candidate is read; with no candidates the URL is empty but
                    // the node is still added.
                    val url = decodeHtml(
                        json.optJSONObject("image_versions2")
                            ?.optJSONArray("candidates")
                            ?.optJSONObject(0)
                            ?.optString("url") ?: ""
                    )
                    basicInfo.displayUrl = url
                    nodes += InsPostDataNode().apply {
                        isVideo = false
                        videoUrl = ""
                        displayUrl = url
                        itemId = json.optString("id")
                    }
                    postData.nodes = nodes
                }

                2 -> {
                    val imgUrl = json.optJSONObject("image_versions2")
                        ?.optJSONArray("candidates")
                        ?.optJSONObject(0)
                        ?.optString("url") ?: ""
                    // Kept as read here, while the node below stores the decoded form of the same
                    // URL.
                    basicInfo.displayUrl = imgUrl

                    nodes += InsPostDataNode().apply {
                        isVideo = true
                        videoUrl = decodeHtml(
                            json.optJSONArray("video_versions")?.optJSONObject(0)
                                ?.optString("url") ?: ""
                        )
                        displayUrl = decodeHtml(basicInfo.displayUrl as String? ?: "")
                        itemId = json.optString("id")
                    }
                    postData.nodes = nodes
                }

                8 -> {
                    val edges = json.optJSONArray("carousel_media")
                    if (edges != null) {
                        for (index in 0 until edges.length()) {
                            val carouselItem = edges.optJSONObject(index)
                            val node = InsPostDataNode()
                            // Each carousel entry is classed by its own media_type, not by the
                            // parent's.
                            if (carouselItem != null && carouselItem.optInt("media_type") == 2) {
                                node.isVideo = true
                                node.videoUrl = decodeHtml(
                                    carouselItem.optJSONArray("video_versions")?.optJSONObject(0)
                                        ?.optString("url") ?: ""
                                )
                                node.displayUrl = decodeHtml(
                                    carouselItem.optJSONObject("image_versions2")
                                        ?.optJSONArray("candidates")
                                        ?.optJSONObject(0)
                                        ?.optString("url") ?: ""
                                )
                                node.itemId = carouselItem.optString("id")
                            } else if (carouselItem != null && carouselItem.optInt("media_type") == 1) {
                                node.isVideo = false
                                node.videoUrl = ""
                                node.displayUrl = decodeHtml(
                                    carouselItem.optJSONObject("image_versions2")
                                        ?.optJSONArray("candidates")
                                        ?.optJSONObject(0)
                                        ?.optString("url") ?: ""
                                )
                                node.itemId = carouselItem.optString("id")
                            }
                            // An entry that is null or of another type still adds a node with none
                            // of these fields set, so the node count equals the carousel array
                            // length.
                            nodes += node
                        }
                        postData.nodes = nodes
                    }
                    // Read back from postData, so without a carousel_media array this sees
                    // whatever postData.nodes already holds, and displayUrl changes only if that
                    // list is non-empty.
                    val firstNode = postData.nodes
                    if (firstNode != null && firstNode.size > 0) {
                        basicInfo.displayUrl = firstNode[0].displayUrl
                    }
                }
            }

            postData.basicInfo = basicInfo

            // Logged before the empty check, so a type with no branch still reports this event,
            // with size 0.
            val params = Bundle().apply {
                putInt("type", type)
                putInt("size", nodes.size)
            }
            // Nothing is logged until AnalyticsHolder has a context.
            AnalyticsHolder.appContext?.let {
                AnalyticsHolder.logger?.logEvent(it, "tech_item_parse_success", params)
            }
            // For example, media_type 0 leaves nodes empty and returns null.
            if (nodes.isEmpty()) null else postData
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Decodes entities and drops markup, so "&lt;b&gt;" becomes the text "<b>".
     */
    fun decodeHtml(html: String) =
        Html.fromHtml(html).toString()
}

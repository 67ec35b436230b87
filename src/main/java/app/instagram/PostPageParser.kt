/*
 * Extracts post data from the HTML of a post page. It pulls two JSON blobs out with regexes:
 * window._sharedData and the payload passed to window.__additionalDataLoaded. It then looks for a
 * GraphQL shortcode_media object or an "items" entry and hands it to parseGraphItem or
 * MediaItemParser.parseItem. Only when the runtime-report, web-profile and test-mode flags all
 * hold does it also scrape the embed markup with Jsoup. Any other failure throws
 * InsParseException, with a code picked by inspecting the page and the JSON in a fixed order.
 */
package app.instagram

import android.text.Html
import app.embed.IGFApplicationContainer
import app.log.HtmlLog
import com.synerix.android.ump.ins.parser.InsParseException
import lanrovan.model.InsPostBasicInfo
import lanrovan.model.InsPostData
import lanrovan.model.InsPostDataNode
import lanrovan.model.InsUserProfile
import java.util.regex.Pattern
import org.json.JSONObject
import org.jsoup.Jsoup

object PostPageParser {

    /**
     * Builds the post from a GraphQL shortcode_media object. Each child edge of a sidecar becomes
     * one node. Without a sidecar, the object itself becomes the single node, so the result is
     * null only for a sidecar whose edge list is empty.
     */
    fun parseGraphItem(json: JSONObject): InsPostData? {
        val owner = json.optJSONObject("owner")
        val edges = json.optJSONObject("edge_sidecar_to_children")
            ?.optJSONArray("edges")

        val postData = InsPostData()
        val basicInfo = InsPostBasicInfo()
        basicInfo.displayUrl =
            Html.fromHtml(json.optString("display_url") ?: "").toString()
        basicInfo.takenAtTimestampInSeconds = json.optLong("taken_at_timestamp", 0L)
        basicInfo.caption = json.optJSONObject("edge_media_to_caption")
            ?.optJSONArray("edges")
            ?.optJSONObject(0)
            ?.optJSONObject("node")
            ?.optString("text")
        postData.basicInfo = basicInfo

        val userProfile = InsUserProfile()
        userProfile.profilePicUrl =
            Html.fromHtml(owner?.optString("profile_pic_url") ?: "").toString()
        userProfile.userName = owner?.optString("username") ?: ""
        userProfile.fullName = owner?.optString("full_name") ?: ""
        // The owner ID comes from "id" here, whereas MediaItemParser reads "pk".
        userProfile.ownerId = owner?.optString("id") ?: ""
        postData.userProfile = userProfile

        val nodes = arrayListOf<InsPostDataNode>()
        if (edges != null) {
            for (index in 0 until edges.length()) {
                val node = edges.optJSONObject(index)
                    .optJSONObject("node")
                val postDataNode = InsPostDataNode()
                // A child without a "node" object gives a non-video node with empty URLs and a
                // null itemId.
                postDataNode.isVideo = node?.optBoolean("is_video") ?: false
                postDataNode.videoUrl =
                    Html.fromHtml(node?.optString("video_url") ?: "").toString()
                postDataNode.displayUrl =
                    Html.fromHtml(node?.optString("display_url") ?: "").toString()
                postDataNode.itemId = node?.optString("id")
                nodes += postDataNode
            }
            postData.nodes = nodes
        } else {
            val postDataNode = InsPostDataNode()
            postDataNode.isVideo = json.optBoolean("is_video")
            postDataNode.videoUrl =
                Html.fromHtml(json.optString("video_url") ?: "").toString()
            postDataNode.displayUrl =
                Html.fromHtml(json.optString("display_url") ?: "").toString()
            postDataNode.itemId = json.optString("id")
            nodes += postDataNode
            postData.nodes = nodes
        }
        return if (nodes.isEmpty()) null else postData
    }

    /**
     * Returns post data or throws; it never returns null, because the null case ends in one of the
     * throws at the bottom.
     */
    fun parsePostPage(
        source: String,
        webPageContent: String,
        runtimeExceptionReport: Boolean = false,
        isWebProfile: Boolean = false
    ): InsPostData? {
        var jsonstr: String? = null
        try {
            val p =
                Pattern.compile("window._sharedData = (.*);")
            val m = p.matcher(webPageContent)
            if (m.find() && m.groupCount() >= 1) {
                jsonstr = m.group(1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            jsonstr = null
        }
        // A capture that isn't valid JSON is treated as missing and reaches the 3301 path.
        val sharedData = if (jsonstr == null) null else try {
            JSONObject(jsonstr)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (sharedData == null) {
            // The logged-out marker wins over 3301, but only for non-profile pages; profile pages
            // with no sharedData always log and throw 3301.
            if (webPageContent.contains("not-logged-in") && !isWebProfile) {
                throw InsParseException(1101)
            }
            HtmlLog.logHtml(source, webPageContent, "post_no_share", 3301)
            throw InsParseException(3301)
        }

        // Each step is null-safe, so a page without a PostPage entry leaves post null and the code
        // moves on to the additional data.
        val entryData = sharedData.optJSONObject("entry_data")
        val posts = entryData?.optJSONArray("PostPage")
        val post = posts?.optJSONObject(0)
        var postItem: JSONObject? = null

        jsonstr = null
        try {
            val p =
                Pattern.compile("window.__additionalDataLoaded\\(.*?,(.*?)\\);")
            val m = p.matcher(webPageContent)
            if (m.find() && m.groupCount() >= 1) {
                jsonstr = m.group(1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            jsonstr = null
        }
        var additionalData: JSONObject? = null
        if (jsonstr != null) {
            try {
                additionalData = JSONObject(jsonstr)
            } catch (e: Exception) {
                e.printStackTrace()
                additionalData = null
            }
        }
        // A payload that itself contains ");" is cut short by the lazy match and fails to parse,
        // which leads to this second attempt.
        if (additionalData == null) {
            // retry with a greedy match of the payload
            jsonstr = null
            try {
                // Here the first argument is anything up to the first comma, and the greedy group
                // runs to the last ");" on the line.
                val p = Pattern.compile("window.__additionalDataLoaded\\([^,]*,(.*)\\);")
                val m = p.matcher(webPageContent)
                if (m.find() && m.groupCount() >= 1) {
                    jsonstr = m.group(1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                jsonstr = null
            }
            if (jsonstr != null) {
                try {
                    additionalData = JSONObject(jsonstr)
                } catch (e: Exception) {
                    e.printStackTrace()
                    additionalData = null
                }
            }
        }
        // Profile pages try the additional data first and then the sharedData graphql; other pages
        // use only the sharedData graphql.
        if (isWebProfile) {
            postItem = try {
                additionalData?.optJSONObject("shortcode_media")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (postItem == null) {
                postItem =
                    post?.optJSONObject("graphql")?.optJSONObject("shortcode_media")
            }
        } else {
            postItem =
                post?.optJSONObject("graphql")?.optJSONObject("shortcode_media")
        }

        var postData: InsPostData? = null
        // A graph object takes priority over an "items" array, and parseGraphItem is not retried
        // with items if it returns null.
        when {
            postItem != null -> {
                postData = parseGraphItem(postItem)
            }

            post?.optJSONArray("items")?.optJSONObject(0) != null -> {
                val it =
                    post?.optJSONArray("items")?.optJSONObject(0)
                postData = MediaItemParser.parseItem(it!!)
            }
        }

        // Runs the same two shapes against the additional data, graph object first, when the
        // sharedData route gave nothing.
        if (postData == null) {
            /* backup plan */

            additionalData?.let {
                val graphql = it.optJSONObject("graphql")?.optJSONObject("shortcode_media")

                if (graphql != null) {
                    postData = parseGraphItem(graphql)
                } else {
                    if (it.optJSONArray("items")?.optJSONObject(0) != null) {
                        val data = it.optJSONArray("items")?.optJSONObject(0)
                        postData = MediaItemParser.parseItem(data!!)
                    }
                }
            }
        }
        // fall back to the markup of the embed page
        if (postData == null && runtimeExceptionReport && isWebProfile && IGFApplicationContainer.instance.isTestMode) {
            val doc = Jsoup.parse(webPageContent)
            val videoEmbed =
                doc.getElementsByClass("Embed").getOrNull(0)
            val videoType = videoEmbed?.attr("data-media-type")
            // Proceeds when there is no Embed element or its media type lacks "Video", so only
            // image embeds are scraped.
            if (videoType == null || !videoType.contains("Video")) {
                val data = InsPostData()
                val imageElement =
                    doc.getElementsByClass("EmbeddedMediaImage").getOrNull(0)
                val image = imageElement?.attr("src")
                // Without an image src the scrape gives up and postData stays null.
                if (!image.isNullOrEmpty()) {
                    val caption =
                        doc.getElementsByClass("Caption").getOrNull(0)
                    val basicInfo = InsPostBasicInfo()
                    basicInfo.displayUrl = image
                    basicInfo.caption = caption?.text()
                    data.basicInfo = basicInfo

                    val userProfile = InsUserProfile()
                    val usernameText =
                        doc.getElementsByClass("UsernameText").getOrNull(0)
                    val username = usernameText?.text()
                    val userAvatarImg =
                        doc.getElementsByClass("Avatar").getOrNull(0)
                            ?.getElementsByTag("img")
                            ?.getOrNull(0)
                    userProfile.profilePicUrl = userAvatarImg?.attr("src")
                    userProfile.userName = username
                    // Full name is filled with the username because the markup read here offers no
                    // separate name.
                    userProfile.fullName = username
                    userProfile.ownerId = ""
                    data.userProfile = userProfile

                    val nodes = arrayListOf(
                        InsPostDataNode().also {
                            it.isVideo = false
                            it.videoUrl = ""
                            it.displayUrl = image
                            it.itemId = ""
                        }
                    )
                    data.nodes = nodes
                    if (nodes.isNotEmpty()) {
                        postData = data
                    }
                }

            }
        }
        // The checks run in order and the first match throws. For example, a page containing
        // "not-logged-in" gives 1101 even if entry_data also has a Challenge.
        when ((postData == null)) {
            (true) -> {
                when {
                    webPageContent.contains("not-logged-in") -> throw InsParseException(
                        1101
                    )

                    entryData?.optJSONArray("Challenge") != null -> throw InsParseException(
                        1102
                    )

                    // A private profile can be detected from either the sharedData ProfilePage or
                    // the additional data graphql user, and both give 2201.
                    entryData?.optJSONArray("ProfilePage")?.optJSONObject(0)
                        ?.optJSONObject("graphql")?.optJSONObject("user")
                        ?.optBoolean("is_private") == true -> throw InsParseException(
                        2201
                    )

                    entryData?.optJSONArray("HttpGatedContentPage")?.optJSONObject(0)
                        ?.optString("title")?.contains("Restricted") == true -> throw InsParseException(
                        2202
                    )

                    additionalData?.optJSONObject("graphql")?.optJSONObject("user")
                        ?.optBoolean("is_private") == true -> throw InsParseException(
                        2201
                    )

                    else -> {
                        // The raw page is logged before the catch-all code is thrown, as in the
                        // 3301 path.
                        HtmlLog.logHtml(source, webPageContent, "post_no_media", 3302)
                        throw InsParseException(3302)
                    }
                }
            }

            else -> return postData
        }
    }
}

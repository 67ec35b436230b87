/*
 * Builds an InsPostData from an Instagram embed page, first from the JSON handed to a ServerJS
 * handle call in the page script and, failing that, from the page markup. parseEmbedHtml cuts the
 * JSON out with a regex and passes it to parsePolarisEmbed. That method finds the
 * PolarisEmbedSimple require entry, decodes its nested contextJSON string and fills in basic info,
 * the owner profile and the media nodes. Only when that yields nothing and both fallback flags are
 * set does it read class-named elements into a single image post.
 */
package app.instagram

import android.text.Html
import urls.UrlMatcher
import lanrovan.model.InsPostBasicInfo
import lanrovan.model.InsPostData
import lanrovan.model.InsPostDataNode
import lanrovan.model.InsUserProfile
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

object EmbedParser {
    @JvmStatic
    fun parsePolarisEmbed(
        json: JSONObject,
        checkVideoUrl: Boolean
    ): InsPostData? {
        // getJSONArray throws when require is absent; parseEmbedHtml catches that and treats it as
        // no result.
        val require = json.getJSONArray("require")
        val requireLength = require.length()

        for (i in 0 until requireLength) {
            val requireItem = require.optJSONArray(i)
            val name: Any
            val requireItemItem: JSONArray
            val requireItemItemLength: Int

            // An entry is used only when it has more than three elements, its first element is the
            // name PolarisEmbedSimple and its fourth is a non-empty argument array.
            if (requireItem.length() > 3) {
                name = requireItem.get(0)

                if (name != "PolarisEmbedSimple") {
                    continue
                }

                requireItemItem = requireItem.optJSONArray(3)

                requireItemItemLength = requireItemItem.length()

                if (requireItemItemLength <= 0) {
                    continue
                }
            } else {
                continue
            }

            // The first argument that is an object with a non-empty contextJSON holding
            // context.media decides the result, because the method returns from inside this loop.
            for (j in 0 until requireItemItemLength) {
                val requireItemItemItem = requireItemItem.get(j)
                val contextJSON: JSONObject
                val contextJSONLength: Int
                var __bbox: JSONObject
                val context: JSONObject
                val media: JSONObject
                val mediaNodeOwner: JSONObject?
                val embeddedPostData: InsPostData
                val jsonNodes: JSONArray?
                val nodeList: MutableList<InsPostDataNode>
                val nodeListSize: Int

                if (requireItemItemItem is JSONObject) {
                    contextJSON = requireItemItemItem
                } else {
                    continue
                }

                // contextJSON is itself JSON stored as a string, so it is parsed a second time
                // below; malformed text throws JSONException.
                val contextJsonData = contextJSON.optString("contextJSON")
                contextJSONLength = contextJsonData.length

                if (contextJSONLength <= 0) {
                    continue
                }

                __bbox = JSONObject(contextJsonData)
                context = __bbox.optJSONObject("context") ?: continue
                media = context.optJSONObject("media") ?: continue
                mediaNodeOwner = media.optJSONObject("owner")
                jsonNodes = media.optJSONObject("edge_sidecar_to_children")?.optJSONArray("edges")

                embeddedPostData = InsPostData()

                run {
                    val basicInfo: InsPostBasicInfo = InsPostBasicInfo()

                    // Html.fromHtml decodes entities such as &amp; that appear inside embedded
                    // URLs.
                    basicInfo.displayUrl = Html.fromHtml(media.optString("display_url") ?: "")
                        .toString()

                    // 0 when the timestamp is absent.
                    basicInfo.takenAtTimestampInSeconds =
                        media.optLong("taken_at_timestamp", 0)

                    // The caption is the text of the first caption edge, or null when any step of
                    // the path is missing.
                    basicInfo.caption = media.optJSONObject("edge_media_to_caption")
                        ?.optJSONArray("edges")
                        ?.optJSONObject(0)
                        ?.optJSONObject("node")
                        ?.optString("text")

                    // optLong gives 0 for a missing count, while a missing edge object gives -1
                    // through the fallback. For example, no edge_media_to_comment gives -1, and an
                    // object without count gives 0.
                    basicInfo.commentCount = media.optJSONObject("edge_media_to_comment")
                        ?.optLong("count")
                        ?.takeIf {
                            it != -1L
                        } ?: -1L

                    basicInfo.starCount = media.optJSONObject("edge_liked_by")
                        ?.optLong("count")
                        ?.takeIf {
                            it != -1L
                        } ?: -1L

                    embeddedPostData.basicInfo = basicInfo
                }

                run {
                    val userProfile = InsUserProfile()

                    // With no owner object, every profile field becomes an empty string.
                    userProfile.profilePicUrl = Html.fromHtml(mediaNodeOwner?.optString("profile_pic_url") ?: "")
                        .toString()

                    userProfile.userName = mediaNodeOwner?.optString("username") ?: ""
                    userProfile.fullName = mediaNodeOwner?.optString("full_name") ?: ""
                    userProfile.ownerId = mediaNodeOwner?.optString("id") ?: ""

                    embeddedPostData.userProfile = userProfile
                }

                nodeList = ArrayList()

                // A carousel turns each child edge into a node; a child without a node object gets
                // isVideo false, a null itemId and empty URLs.
                if (jsonNodes != null) {
                    nodeListSize = jsonNodes.length()

                    for (k in 0 until nodeListSize) {
                        val jsonNode: JSONObject? = jsonNodes.optJSONObject(k).optJSONObject("node")
                        val node = InsPostDataNode()

                        node.isVideo = jsonNode?.optBoolean("is_video") ?: false

                        node.videoUrl = Html.fromHtml(jsonNode?.optString("video_url") ?: "")
                            .toString()

                        node.displayUrl = Html.fromHtml(jsonNode?.optString("display_url") ?: "")
                            .toString()

                        node.itemId = jsonNode?.optString("id")

                        nodeList.add(node)
                    }

                    embeddedPostData.nodes = nodeList
                } else {
                    // Single media becomes one node. The optional reachability check runs on
                    // video_url before is_video is read, so it also applies to image posts, whose
                    // video_url comes back empty from optString when absent.
                    val videoUrl = Html.fromHtml(media.optString("video_url") ?: "")
                        .toString()

                    if (checkVideoUrl) {
                        val isExisted = UrlMatcher.isExisted(videoUrl)

                        // Without a reachable video there is no node, so the post is dropped
                        if (!isExisted) {
                            return null
                        }
                    }

                    val node = InsPostDataNode()

                    node.isVideo = media.optBoolean("is_video")
                    node.videoUrl = videoUrl
                    node.displayUrl = Html.fromHtml(media.optString("display_url") ?: "")
                        .toString()
                    node.itemId = media.optString("id")

                    nodeList.add(node)
                }

                embeddedPostData.nodes = nodeList

                // A carousel with an empty edges array gives null here, and later require entries
                // are never examined.
                return if (embeddedPostData.nodes!!.size > 0) embeddedPostData else null
            }
        }

        // Reached only when no entry produced a context with media.
        return null
    }

    @JvmStatic
    fun parseEmbedHtml(
        html: String,
        retryEnabled: Boolean,
        checkVideoUrl: Boolean,
        useJsoup: Boolean
    ): InsPostData? {
        var postJsString: String? = null

        try {
            // Captures everything after new ServerJS());s.handle( up to the last ); on the same
            // line that is directly followed by a word character. This works because .* is greedy
            // and does not cross line breaks, and \b after ; needs a word character next.
            val jsPattern = "new ServerJS\\(\\)\\);s\\.handle\\((.*)\\);\\b"
            val jsMatcher = Pattern.compile(jsPattern).matcher(html)

            if (jsMatcher.find() && jsMatcher.groupCount() >= 1) {
                postJsString = jsMatcher.group(1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // When the script does not match, the method returns null at once, so the markup fallback
        // never runs for pages without it.
        if (postJsString.isNullOrEmpty()) {
            return null
        }

        // This parse sits outside both try blocks, so a capture that is not valid JSON throws to
        // the caller.
        val jsonObject = JSONObject(postJsString)
        var embeddedPostData: InsPostData? = null

        // Any exception from the walk, such as a missing require array, leaves the result null and
        // lets the fallback run.
        try {
            embeddedPostData = parsePolarisEmbed(jsonObject, checkVideoUrl)
        } catch (e: Exception) {
            // ignored; the result stays null
        }

        // Fall back to scraping the embed markup
        if (embeddedPostData == null && retryEnabled && useJsoup) {
            // The fallback reads the first element for each class name; getOrNull keeps absent
            // elements as null.
            val doc: Element = Jsoup.parse(html)
            val embed: Element? = doc.getElementsByClass("Embed").getOrNull(0)
            val mediaType = embed?.attr("data-media-type")

            // The markup path builds only image posts, so a video embed returns null here.
            if (mediaType != null && mediaType.contains("Video")) {
                return null
            }

            val displayUrlEl: Element? = doc.getElementsByClass("EmbeddedMediaImage").getOrNull(0)
            val displayUrl = displayUrlEl?.attr("src")

            if (displayUrl.isNullOrEmpty()) {
                return null
            }

            val captionEl = doc.getElementsByClass("Caption").getOrNull(0)
            val captionText = captionEl?.text()
            val starCountEl = doc.getElementsByClass("SocialProof").getOrNull(0)
            // Commas are stripped and the first run of digits is taken, so "1,234 likes" becomes
            // 1234. No digits, or a number too large for Long, gives -1.
            val starCount = starCountEl?.text()?.let {
                try {
                    val starCountPattern = "(\\d+)"
                    val starCountMatcher = Pattern.compile(starCountPattern).matcher(it.replace(",", ""))

                    if (starCountMatcher.find() && starCountMatcher.groupCount() > 0) starCountMatcher.group(0)?.toLong() ?: -1L else -1L
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1L
                }
            } ?: -1L

            val userNameEl = doc.getElementsByClass("UsernameText").getOrNull(0)
            val userNameText = userNameEl?.text()
            val avatarEl = doc.getElementsByClass("Avatar").getOrNull(0)
            val avatarImg = avatarEl?.getElementsByTag("img")?.getOrNull(0)
            val avatarSrc = avatarImg?.attr("src")

            embeddedPostData = InsPostData()
            embeddedPostData.basicInfo = InsPostBasicInfo().apply {
                this.displayUrl = displayUrl
                this.caption = captionText
                this.starCount = starCount
            }
            // The full name repeats the username text, and ownerId stays empty.
            embeddedPostData.userProfile = InsUserProfile().apply {
                this.profilePicUrl = avatarSrc
                this.userName = userNameText
                this.fullName = userNameText
                this.ownerId = ""
            }
            // One image node carries the scraped display URL, with an empty video URL and item id.
            embeddedPostData.nodes = ArrayList<InsPostDataNode>().apply {
                add(
                    InsPostDataNode().apply {
                        this.isVideo = false
                        this.displayUrl = displayUrl
                        this.videoUrl = ""
                        this.itemId = ""
                    }
                )
            }

            if (embeddedPostData!!.nodes.isNullOrEmpty()) {
                embeddedPostData = null
            }
        }

        // The value here is the JSON result, or the scraped post when the fallback ran.
        return embeddedPostData
    }
}

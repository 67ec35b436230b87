/*
 * Turns the HTML of a story, post, reel or profile page into InsPostData, choosing the branch from
 * the URL. Post and reel pages go to PostPageParser, while story and profile pages are read from
 * the JSON assigned to window._sharedData. Stories need a second request through ReelParser for
 * their media items, and profiles yield the profile picture as the only node. Each failure throws
 * an InsParseException whose code depends on what the page shows, and the unexpected cases are
 * first written to HtmlLog.
 */
package app.embed

import util.ArrayUtils

import com.synerix.android.ump.ins.parser.InsParseException

import app.log.HtmlLog

import lanrovan.model.InsPostBasicInfo
import lanrovan.model.InsPostData
import lanrovan.model.InsPostDataNode
import lanrovan.model.InsUserProfile

import org.json.JSONObject

import app.instagram.PostPageParser
import app.instagram.ReelParser

import app.instagram2.InstagramQueries

import urls.UrlMatcher

import java.util.regex.Pattern

class InstagramPageParser(
    private val url: String,
    private val sourceTag: String?,
    private val sourceLabel: String?
) : (String) -> InsPostData? {

    /**
     * The URL checks run in order, so a URL matching several kinds is handled by the first: story,
     * then post, then reel, else profile.
     */
    override fun invoke(html: String): InsPostData? {
        return when {
            UrlMatcher.isStoryUrl(url) -> {
                val shareData = try {
                    // The greedy group runs to the last ";" on the same line, since . does not
                    // match line breaks here.
                    val pattern = Pattern.compile("window._sharedData = (.*);")
                    val matcher = pattern.matcher(html)
                    if (matcher.find() && matcher.groupCount() >= 1) {
                        matcher.group(1)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                // A missing match and invalid JSON both leave result null.
                val result = shareData?.let {
                    runCatching { JSONObject(it) }.getOrNull()
                }
                // Code 1101 takes priority when the page carries the "not-logged-in" marker;
                // otherwise the page is logged and 3301 thrown.
                if (result == null) {
                    if (html.contains("not-logged-in")) {
                        throw InsParseException(1101)
                    }
                    HtmlLog.logHtml(url, html, "story_no_share", 3301)
                    throw InsParseException(3301)
                }
                val storyData = result.optJSONObject("entry_data")
                    ?.optJSONArray("StoriesPage")
                    ?.optJSONObject(0)
                val userData = storyData?.optJSONObject("user")
                val userId = userData?.optString("id")
                // An empty user id counts as missing. The checks then run in order: the
                // not-logged-in marker (1101), a Challenge entry (1102), a private ProfilePage
                // user (2201), and otherwise the page is logged and 3306 thrown.
                if (storyData == null || userData == null || userId.isNullOrEmpty()) {
                    if (html.contains("not-logged-in")) {
                        throw InsParseException(1101)
                    }
                    if (result.optJSONObject("entry_data")?.optJSONArray("Challenge") != null) {
                        throw InsParseException(1102)
                    }
                    val isPrivate = result.optJSONObject("entry_data")
                        ?.optJSONArray("ProfilePage")?.optJSONObject(0)
                        ?.optJSONObject("graphql")?.optJSONObject("user")
                        ?.optBoolean("is_private") == true
                    if (isPrivate) {
                        throw InsParseException(2201)
                    }
                    HtmlLog.logHtml(url, html, "story_no_user", 3306)
                    throw InsParseException(3306)
                }
                val postData = InsPostData()
                postData.userProfile = InsUserProfile().apply {
                    userName = userData.optString("username")
                    fullName = userData.optString("full_name").orEmpty()
                    profilePicUrl = userData.optString("profile_pic_url")
                    ownerId = userId
                }

                // Any exception from building the query or fetching the items makes nodes null,
                // which ends in the no-media checks below.
                val nodes = try {
                    val highlightData = storyData.optJSONObject("highlight")
                    val highlightId = highlightData?.optString("id")
                    val graphQlUrl = InstagramQueries.storyQueryUrl(userId, highlightId)
                    val tempNodes = ReelParser.fetchReelItems(graphQlUrl, sourceTag, sourceLabel)
                    // Picks the item whose id appears in the page URL; a null or empty id matches
                    // any URL because contains("") is true. Without a match, or if the list built
                    // from it is empty, the last fetched item is used.
                    val targetNode = tempNodes.find { item ->
                        url.contains(item.itemId.orEmpty())
                    }
                    targetNode?.let { ArrayUtils.toList(it) }
                        ?.takeIf {
                            it.isNotEmpty()
                        } ?: tempNodes.lastOrNull()?.let { ArrayUtils.toList(it) }

                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // Empty or null nodes repeat the login and challenge checks before logging and
                // throwing 3302.
                if (nodes.isNullOrEmpty()) {
                    if (html.contains("not-logged-in")) {
                        throw InsParseException(1101)
                    }
                    if (result.optJSONObject("entry_data")?.optJSONArray("Challenge") != null) {
                        throw InsParseException(1102)
                    }
                    HtmlLog.logHtml(url, html, "story_no_media", 3302)
                    throw InsParseException(3302)
                }
                // The cover image is the first node's display URL.
                postData.basicInfo = InsPostBasicInfo().apply {
                    displayUrl = nodes.getOrNull(0)?.displayUrl
                }
                postData.nodes = nodes
                postData
            }
            UrlMatcher.isPostUrl(url) -> {
                PostPageParser.parsePostPage(url, html)
            }
            UrlMatcher.isReelUrl(url) -> {
                PostPageParser.parsePostPage(url, html)
            }
            else -> {
                // Any URL that is not a story, post or reel is parsed as a profile page, with the
                // same shared-data extraction and 3301 failure as the story branch.
                val shareData = try {
                    val pattern = Pattern.compile("window._sharedData = (.*);")
                    val matcher = pattern.matcher(html)
                    if (matcher.find() && matcher.groupCount() >= 1) {
                        matcher.group(1)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                val result = shareData?.let {
                    runCatching { JSONObject(it) }.getOrNull()
                }
                if (result == null) {
                    if (html.contains("not-logged-in")) {
                        throw InsParseException(1101)
                    }
                    HtmlLog.logHtml(url, html, "profile_no_share", 3301)
                    throw InsParseException(3301)
                }
                // A missing user object leaves userId and both picture URLs null, which throws
                // 3303 below.
                val userData = result.optJSONObject("entry_data")
                    ?.optJSONArray("ProfilePage")?.optJSONObject(0)
                    ?.optJSONObject("graphql")?.optJSONObject("user")
                val userId = userData?.optString("id")
                val displayUrl = userData?.optString("profile_pic_url")
                // optString returns "" for a missing key, so an empty "profile_pic_url_hd" also
                // falls back to displayUrl.
                val displayUrlHd = userData?.optString("profile_pic_url_hd")
                    ?.takeIf { it.isNotEmpty() } ?: displayUrl
                if (displayUrlHd.isNullOrEmpty()) {
                    if (html.contains("not-logged-in")) {
                        throw InsParseException(1101)
                    }
                    HtmlLog.logHtml(url, html, "profile_no_media", 3303)
                    throw InsParseException(3303)
                }
                // userData is non-null here, since a null user would have thrown above.
                InsPostData().apply {
                    userProfile = InsUserProfile().apply {
                        userName = userData?.optString("username")
                        fullName = userData?.optString("full_name").orEmpty()
                        ownerId = userId
                        profilePicUrl = displayUrl
                    }
                    basicInfo = InsPostBasicInfo().apply {
                        caption = userData?.optString("full_name")
                        this.displayUrl = displayUrlHd
                    }
                    // The HD profile picture becomes the single image node, and the full name
                    // doubles as the caption.
                    nodes = ArrayUtils.toList(InsPostDataNode().apply {
                        this.isVideo = false
                        this.displayUrl = displayUrlHd
                    })
                    parseClient = "HtmlParser"
                }
            }
        }
    }
}

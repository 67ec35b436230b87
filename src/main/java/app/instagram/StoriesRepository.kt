/*
 * Fetches a user's stories or a highlight from the reels_media API and picks out the one matching
 * media item. fetchStoryInfo builds a cookie-authenticated GET, enqueues it on the shared OkHttp
 * client, and blocks on a CountDownLatch for up to ten seconds while the callback fills
 * parseResult and message. A successful body goes to parseStoryMedia, which walks every reel and
 * item until one matches and builds a post with a single node. Result codes are 2000 for success,
 * 3001 for a missing cookie, failed parse or interrupted wait, 3000 for no data, and 5553 for
 * network failure or timeout.
 */
package app.instagram

import com.google.gson.Gson
import lanrovan.model.InsPostBasicInfo
import lanrovan.model.InsPostData
import lanrovan.model.InsPostDataNode
import lanrovan.model.InsUserProfile
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import logging.AppLogger
import network.HttpRequests
import network.ParseResult
import network.SiteConfig
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

object StoriesRepository {

    /**
     * Returns the first item matching the highlight's cover media id or the story pk as a one-node
     * post owned by its reel's user, or null when reels_media is absent or nothing matches; throws
     * JSONException when the body is not a JSON object.
     */
    @Throws(JSONException::class)
    private fun parseStoryMedia(
        storiesId: String?,
        highlightId: String?,
        json: String,
    ): InsPostData? {
        val reelsMedia = JSONObject(json).optJSONArray("reels_media")
        if (reelsMedia != null) {
            loop@ for (i in 0 until reelsMedia.length()) {
                val reel = reelsMedia[i] as JSONObject
                val user = reel.optJSONObject("user")
                // The owner is built even when user is missing, leaving its fields unset.
                val owner = InsUserProfile().apply {
                    if (user != null) {
                        profilePicUrl = user.optString("profile_pic_url")
                        userName = user.optString("username")
                        ownerId = user.optString("pk")
                        fullName = user.optString("full_name")
                        isPrivate = user.optBoolean("is_private")
                    }
                }
                val items = reel.optJSONArray("items")
                // With a highlightId, the reel's cover_media media_id becomes the id to match;
                // optString makes it an empty string if cover_media has no media_id, and null only
                // if cover_media itself is absent.
                val highMediaId = if (highlightId != null) {
                    reel.optJSONObject("cover_media")?.optString("media_id")
                } else {
                    null
                }
                AppLogger.log { "StoriesP:: parseUserMedia: highlightId: $highlightId, highMediaId: $highMediaId, storiesId: $storiesId" }
                // With neither id to match, no item could match, so the reel loop stops and the
                // method returns null.
                if (highMediaId == null && storiesId == null) break
                if (items != null) {
                    for (j in 0 until items.length()) {
                        val item = items[j] as JSONObject
                        // highlights are matched by the cover media id, stories by the item pk
                        val isHighlight =
                            highMediaId != null && highMediaId == item.optString("id")
                        val isStory =
                            storiesId != null && storiesId == item.optString("pk")
                        // Both checks run per item, so when both ids are set the first item
                        // matching either one wins.
                        if (isHighlight || isStory) {
                            AppLogger.log { "StoriesP:: parseUserMedia: 找到媒体资源了!!!：$item" }
                            var imageUrl: String? = null
                            val imageVersions =
                                item.optJSONObject("image_versions2")
                                    ?: item.optJSONObject("image_versions")
                            if (imageVersions != null) {
                                val imageCandidates =
                                    imageVersions.optJSONArray("candidates")
                                if (imageCandidates != null && imageCandidates.length() > 0) {
                                    // Only the first candidate's URL is taken.
                                    imageUrl = (imageCandidates[0] as JSONObject).optString("url")
                                }
                            }
                            AppLogger.log { "StoriesP:: parseUserMedia: imageUrl: $imageUrl" }
                            var videoUrl: String? = null
                            // A video URL is read only for media_type 2; any other type leaves
                            // videoUrl null, so the node below is marked as an image.
                            if (item.optInt("media_type") == 2) {
                                val videoVersions =
                                    item.optJSONArray("video_versions")
                                if (videoVersions != null && videoVersions.length() > 0) {
                                    videoUrl = (videoVersions[0] as JSONObject).optString("url")
                                }
                            }
                            AppLogger.log { "StoriesP:: parseUserMedia: videoUrl: $videoUrl" }
                            val caption = item.optString("accessibility_caption")
                            val insPostData = InsPostData()
                            val dataNodeList = ArrayList<InsPostDataNode>()
                            val dataNode = InsPostDataNode()
                            dataNode.isVideo = videoUrl != null
                            dataNode.videoUrl = videoUrl
                            dataNode.displayUrl = imageUrl
                            dataNode.itemId = storiesId
                            dataNodeList.add(dataNode)
                            insPostData.nodes = dataNodeList
                            val postBasicInfo = InsPostBasicInfo()
                            postBasicInfo.displayUrl = imageUrl
                            postBasicInfo.caption = caption
                            insPostData.basicInfo = postBasicInfo
                            insPostData.userProfile = owner
                            // Records the simple class name, StoriesRepository, as the parser that
                            // produced this data.
                            insPostData.parseClient = StoriesRepository::class.java.simpleName
                            AppLogger.log { "StoriesP:: parseUserMedia: insPostData: ${Gson().toJson(insPostData)}" }
                            // Returns at the first match; later items and reels are not examined.
                            return insPostData
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns null only when neither highlightId nor userId is given; otherwise always returns a
     * ParseResult, blocking the calling thread for up to ten seconds.
     */
    fun fetchStoryInfo(
        url: String,
        userId: String?,
        storiesId: String?,
        highlightId: String?,
        cookie: String?,
        userAgent: String?,
    ): ParseResult<InsPostData>? {
        AppLogger.log { "StoriesP:: requestStoryInfo: url: $url, userId: $userId, storiesId: $storiesId, highlightId: $highlightId" }
        // A highlight id takes precedence as the queried reel id: with highlightId h1 and userId
        // u1 the request asks for reel_ids=h1.
        val queryId = highlightId ?: userId ?: return null
        val requestBuilder = Request.Builder()
        requestBuilder.get()
        // Without a cookie no request is built, and a 3001 result is returned before any network
        // call; a missing user agent is sent as an empty header.
        val request = if (cookie == null) {
            null
        } else {
            requestBuilder.addHeader("cookie", cookie)
            requestBuilder.addHeader("user-agent", userAgent ?: "")
            requestBuilder.addHeader("x-ig-app-id", "YOUR_IG_APP_ID")
            requestBuilder.url("${SiteConfig.apiBaseUrl}/api/v1/feed/reels_media/?reel_ids=$queryId")
            requestBuilder.build()
        }
        // message collects a reason on the callback thread and is appended to the 3000 result when
        // no parseResult was set.
        var message = ""
        if (request == null) {
            return ParseResult(url, 3001, "cookie is null", null)
        }
        var parseResult: ParseResult<InsPostData>? = null
        // The latch turns the asynchronous enqueue into a blocking call; every callback path must
        // count it down, or the caller waits the full timeout.
        val callLockDown = CountDownLatch(1)
        HttpRequests.okHttpClient().newCall(request).enqueue(
            object : Callback {
                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // A read failure counts down before rethrowing, so the waiting thread wakes at
                    // once and reports 3000 with the read error in its message.
                    val body = try {
                        response.body?.string()
                    } catch (e: IOException) {
                        message = "read error ${e.message}"
                        callLockDown.countDown()
                        throw e
                    }
                    AppLogger.log { "StoriesP:: requestStoryInfo: isSuccessful: ${response.isSuccessful}, reason: ${response.code}, message: ${response.message}, body: ${body?.length}" }
                    if (response.isSuccessful) {
                        // A successful response without a body sets nothing, which the caller
                        // reports as 3000 with an empty reason.
                        if (body != null) {
                            // Parse exceptions are caught and recorded in message, so they give a
                            // 3001 result instead of leaving the callback.
                            val insPostData = try {
                                parseStoryMedia(
                                    storiesId,
                                    highlightId,
                                    body
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                message = "parse error ${e.message}"
                                null
                            }
                            // A body that parses but holds no matching item also yields 3001 with
                            // null data.
                            parseResult = if (insPostData != null) {
                                ParseResult(url, 2000, "success", insPostData)
                            } else {
                                ParseResult(url, 3001, "parse exception", insPostData)
                            }
                        }
                    } else {
                        // A non-2xx response leaves parseResult null, so the caller gets 3000 with
                        // the status code and message appended.
                        message = "code: ${response.code}, message: ${response.message}"
                    }
                    callLockDown.countDown()
                }

                override fun onFailure(call: Call, e: IOException) {
                    AppLogger.log { "StoriesP:: requestStoryInfo onFailure: e: $e" }
                    // A network failure sets a 5553 result directly, which the waiting thread
                    // returns as is.
                    parseResult = ParseResult(
                        url,
                        5553,
                        "call onFailure e: ${e.message}",
                        null
                    )
                    callLockDown.countDown()
                }
            })
        return try {
            // await returns false when ten seconds pass first; a callback that arrives later still
            // runs, but its result is no longer returned.
            if (callLockDown.await(10, TimeUnit.SECONDS)) {
                parseResult
                    ?: ParseResult(
                        url,
                        3000,
                        "no data $message",
                        null
                    )
            } else {
                AppLogger.log { "StoriesP:: parseInner: ins server parse time out !" }
                ParseResult(
                    url,
                    5553,
                    "call function timeout",
                    null)
            }
        } catch (e: Exception) {
            // An interrupted wait is caught here and reported as 3001.
            AppLogger.log { "StoriesP:: parseInner: ins server parse  await interruption !" }
            ParseResult(
                url,
                3001,
                "await interruption",
                null)
        }
    }
}

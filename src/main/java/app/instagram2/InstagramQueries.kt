/*
 * Builds the web requests used to read stories, highlight reels and user profiles. The two URL
 * builders each fill a variables map, serialize it to JSON with Gson, URL-encode it as UTF-8 and
 * append it to a GraphQL query URL on SiteConfig.baseUrl. The profile fetch builds a GET request
 * through HttpRequests on SiteConfig.apiBaseUrl and adds an app-id header.
 */
package app.instagram2

import network.HttpRequests
import logging.AppLogger
import okhttp3.Request
import network.SiteConfig
import com.google.gson.Gson
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap

object InstagramQueries {
    val cache = ConcurrentHashMap<String, String>()

    /**
     * Requests one highlight reel together with its story viewer list, leaving the reel, tag and
     * location id lists empty. A null highlightId is still placed in the highlight array.
     */
    fun newHighlightReelQueryUrl(highlightId: String?): String {
        val variables = HashMap<String, Any>()
        variables["reel_ids"] = arrayOf<String>()
        variables["tag_names"] = arrayOf<String>()
        variables["location_ids"] = arrayOf<String>()
        variables["highlight_reel_ids"] = arrayOf(highlightId)
        variables["precomposed_overlay"] = false
        variables["show_story_viewer_list"] = true
        variables["story_viewer_cursor"] = ""
        variables["stories_video_dash_manifest"] = false
        // The whole JSON object is URL-encoded, so its braces, brackets, quotes and commas arrive
        // intact as the single value of the variables parameter.
        return "${SiteConfig.baseUrl}/graphql/query/?query_hash=90709b530ea0969f002c86a89b4f2b8d&variables=${
            URLEncoder.encode(
                Gson().toJson(
                    variables
                ), "UTF-8"
            )
        }"
    }

    /**
     * A non-empty highlightId puts only that id in highlight_reel_ids and leaves reel_ids empty. A
     * null or empty highlightId puts ownerId in reel_ids instead. Unlike the highlight builder,
     * the viewer list is not requested.
     */
    fun storyQueryUrl(ownerId: String, highlightId: String?): String {
        val variables = HashMap<String, Any>()
        if (!highlightId.isNullOrEmpty()) {
            variables["reel_ids"] = arrayListOf<String>()
            variables["highlight_reel_ids"] = arrayOf(highlightId).toList()
        } else {
            variables["reel_ids"] = arrayOf(ownerId).toList()
            variables["highlight_reel_ids"] = arrayListOf<String>()
        }
        variables["tag_names"] = arrayListOf<String>()
        variables["location_ids"] = arrayListOf<String>()
        variables["precomposed_overlay"] = false
        variables["show_story_viewer_list"] = false
        variables["story_viewer_cursor"] = ""
        variables["stories_video_dash_manifest"] = false
        return "${SiteConfig.baseUrl}/graphql/query/?query_hash=52a36e788a02a3c612742ed5146f1676&variables=${
            URLEncoder.encode(
                Gson().toJson(
                    variables
                ), "UTF-8"
            )
        }"
    }

    /**
     * @param userName 用户名
     */
    fun fetchUserProfile(
        userName: String,
        sessionId: String?,
        userAgent: String?
    ): Request {
        val url = "${SiteConfig.apiBaseUrl}/api/v1/users/web_profile_info/?username=$userName"
        val headers = HashMap<String, String>()
        headers["x-ig-app-id"] = "YOUR_IG_APP_ID"
        AppLogger.d { "InsTimeline:: getUserInfoRequest: url: $url" }
        // The request is only built and returned here; the caller must send it. sessionId and
        // userAgent are passed through to HttpRequests.get unchanged.
        return HttpRequests.get(url, sessionId, headers, userAgent = userAgent)
    }
}

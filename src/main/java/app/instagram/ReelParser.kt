/*
 * Maps reel media items from a JSON response to post nodes, each with a display URL, id, optional
 * video source and owner. fetchReelItems downloads the body through HttpRequests and closes the
 * response, then hands the parsed JSON to parseReelItems. A null body gives an empty list.
 */
package app.instagram

import lanrovan.model.InsPostDataNode
import lanrovan.model.InsUserProfile
import java.io.IOException
import network.HttpRequests
import org.json.JSONException
import org.json.JSONObject

object ReelParser {

    fun parseReelItems(json: JSONObject?): ArrayList<InsPostDataNode> {
        // Only the first entry of reels_media is read; a missing level anywhere in the path yields
        // an empty list rather than an error.
        val items = json?.optJSONObject("data")?.optJSONArray("reels_media")
            ?.optJSONObject(0)?.optJSONArray("items")
        val itemList = ArrayList<InsPostDataNode>()
        if (items != null) {
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i)
                val itemData = InsPostDataNode()
                itemData.displayUrl = item.optString("display_url")
                itemData.isVideo = item.optBoolean("is_video")
                itemData.itemId = item.optString("id")
                if (itemData.isVideo) {
                    // the last video resource is used as the video source
                    val videoVersions = item.optJSONArray("video_resources")
                    // A missing video_resources array leaves videoUrl null, and an empty one asks
                    // for index -1, which optJSONObject returns as null.
                    itemData.videoUrl = videoVersions?.optJSONObject(videoVersions.length() - 1)?.optString("src")
                    // An item flagged as video with no usable source is kept but treated as an
                    // image.
                    if (itemData.videoUrl.isNullOrEmpty()) {
                        itemData.isVideo = false
                    }
                }
                val ownerJson = item.optJSONObject("owner")
                val owner = InsUserProfile()
                owner.ownerId = ownerJson?.optString("id")
                owner.userName = ownerJson?.optString("username")
                owner.profilePicUrl = ownerJson?.optString("profile_pic_url")
                itemData.owner = owner
                itemList.add(itemData)
            }
        }
        return itemList
    }

    @Throws(IOException::class, JSONException::class)
    fun fetchReelItems(
        url: String,
        cookie: String?,
        userAgent: String?,
    ): ArrayList<InsPostDataNode> {
        val openRequest = HttpRequests.request(url, cookie, userAgent = userAgent)
        // use closes the response even when reading the body throws.
        val body = openRequest.use { response ->
            response.body?.string()
        }
        return parseReelItems(body?.let { JSONObject(it) })
    }
}

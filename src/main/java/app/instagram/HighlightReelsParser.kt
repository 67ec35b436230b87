/*
 * Collects highlight reels from data.user.edge_highlight_reels.edges in a JSON string, keeping
 * each reel's id, cropped cover URL and title in an InsPostUrls, in edge order.
 */
package app.instagram

import lanrovan.model.InsPostUrls
import org.json.JSONObject

object HighlightReelsParser {
    @JvmStatic
    fun parseHighlightReels(jsObj: String): MutableList<InsPostUrls?> {
        val reels: MutableList<InsPostUrls?> = ArrayList<InsPostUrls?>()

        // Text that is not a JSON object makes this constructor throw.
        val jsonList =
            JSONObject(jsObj).optJSONObject("data")
                ?.optJSONObject("user")
                ?.optJSONObject("edge_highlight_reels")
                ?.optJSONArray("edges")

        // A missing path or an empty edges array gives an empty list, never null.
        if (jsonList == null || jsonList.length() == 0) {
            return reels
        }

        for (i in 0 until jsonList.length()) {
            val reel = jsonList.optJSONObject(i)
            val reel_node = reel?.optJSONObject("node")
            val id = reel_node?.optString("id")
            // Edges without a node id are skipped, so the list can be shorter than the edges.
            if (id.isNullOrEmpty()) {
                continue
            }
            val reel_node_user = reel_node!!.optJSONObject("owner")
            val username = reel_node_user?.optString("username")
            val user_id = reel_node_user?.optString("id")
            val user_avator = reel_node_user?.optString("profile_pic_url")
            val reelPostData = InsPostUrls()
            reelPostData.id = id
            val reel_node_cover_media_cropped_thumbnail =
                reel_node.optJSONObject("cover_media_cropped_thumbnail")
            // The cover is null without a thumbnail object; optString gives an empty title when
            // the title is absent.
            reelPostData.coverUrl =
                reel_node_cover_media_cropped_thumbnail?.optString("url")
            reelPostData.title = reel_node.optString("title")
            reels.add(reelPostData)
        }

        return reels
    }
}

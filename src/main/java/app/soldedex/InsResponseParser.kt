/*
 * Turns a loosely typed response map into an InsPostData holding post info, a user profile and one
 * node per media entry. Missing or wrongly typed fields become null or defaults rather than
 * errors. The only exceptions are an empty map and a missing media list, which give null.
 */
package app.soldedex

import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import lanrovan.model.InsPostBasicInfo
import lanrovan.model.InsPostData
import lanrovan.model.InsPostDataNode
import lanrovan.model.InsUserProfile

/**
 * 将包含 mediaList、profileUrl 等字段的 Map 转换为 [InsPostData]。
 */
object InsResponseParser {

    val lazyFunctions: Lazy<FirebaseFunctions> = lazy {
        Firebase.functions
    }

    fun parseStories(map: Map<*, *>?): InsPostData? {
        // A null or empty map, or a mediaList that is absent or not a List, yields null instead of
        // a partial result.
        if (map.isNullOrEmpty()) return null

        val mediaList = map["mediaList"] as? List<*> ?: return null
        val profileUrl = map["profileUrl"] as? String
        val userName = map["userName"] as? String
        val caption = map["caption"] as? String
        // Only a boxed Int counts here; a Long or Double value fails the cast and becomes 0.
        val starCount = (map["starCount"] as? Int) ?: 0

        val nodes = ArrayList<InsPostDataNode>()
        for (item in mediaList) {
            // Entries that are not maps are skipped silently, so nodes can be shorter than
            // mediaList.
            val m = item as? Map<*, *> ?: continue
            val mediaType = m["mediaType"] as? String ?: "image"
            // A missing contentUrl becomes "", but a present non-String value becomes null.
            val contentUrl = (m["contentUrl"] ?: "") as? String
            val thumbnailUrl = m["thumbnailUrl"] as? String

            val node = InsPostDataNode()
            node.isVideo = mediaType == "video"
            // Any mediaType other than "video", including the "image" default, is treated as an
            // image.
            if (node.isVideo) {
                node.videoUrl = contentUrl
                node.displayUrl = thumbnailUrl
            } else {
                node.displayUrl = contentUrl
            }
            nodes.add(node)
        }

        val basicInfo = InsPostBasicInfo()
        // The cover comes from the first node: a video's thumbnail, or its video URL if there is
        // no thumbnail. An empty list leaves the cover null but still returns the post.
        basicInfo.displayUrl = nodes.getOrNull(0)
            ?.let { if (it.isVideo) it.displayUrl ?: it.videoUrl else it.displayUrl }
        basicInfo.caption = caption
        basicInfo.starCount = starCount.toLong()

        val userProfile = InsUserProfile()
        userProfile.profilePicUrl = profileUrl
        userProfile.userName = userName

        val postData = InsPostData()
        postData.basicInfo = basicInfo
        postData.userProfile = userProfile
        postData.nodes = nodes
        return postData
    }
}

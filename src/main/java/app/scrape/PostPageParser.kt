/*
 * Parses the HTML of one post page into post data with one node per media item. It reads the
 * uploader nickname and the og:description meta, trims the stock wording around the caption, and
 * merges the uploader into the profile cache. With no carousel items it tries a single video, then
 * a single photo, and returns at once. Otherwise it walks the carousel items, and the first node
 * with a display URL supplies the post's display URL. The nodes list is attached before it is
 * filled, so later additions show up in the returned data.
 */
package app.scrape

import android.webkit.URLUtil
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import lanrovan.model.InsPostBasicInfo
import lanrovan.model.InsPostData
import lanrovan.model.InsPostDataNode
import lanrovan.model.InsUserProfile
import lanrovan.model.UserProfileCache

object PostPageParser : (String) -> InsPostData {

    override fun invoke(content: String): InsPostData {
        val insNodes = ArrayList<InsPostDataNode>()
        val document = Jsoup.parse(content)
        val uploaderEl = document.getElementsByClass("single-photo-nickname").getOrNull(0)
        // A missing nickname gives an empty uploader name, and that name also feeds the caption
        // trimming below.
        val uploaderUser = uploaderEl?.getElementsByTag("a")?.text()?.removePrefix("@") ?: ""
        var descEl: Element? = null
        // Only the first meta tag with property og:description is used; without one, the caption
        // is null.
        for (node in document.getElementsByTag("meta")) {
            if (node.attr("property") == "og:description") {
                descEl = node
                break
            }
        }

        // The uploader name is spliced into the prefix to strip, so if the nickname differs from
        // the text in the description, the prefix stays in the caption.
        val content = descEl?.attr("content")?.replace("Instagram post added by $uploaderUser ", "")?.replace(" - Picuki.com", "")
        val insUserProfile = InsUserProfile()
        insUserProfile.userName = uploaderUser
        insUserProfile.fullName = uploaderUser
        val insUserProfileMerged = UserProfileCache.mergeProfile(insUserProfile)

        val basicInfo = InsPostBasicInfo()
        basicInfo.caption = content

        val insPostData = InsPostData()
        insPostData.nodes = insNodes
        insPostData.userProfile = insUserProfileMerged
        insPostData.basicInfo = basicInfo
        insPostData.parseClient = "PicukiClient"

        val carouselList = document.getElementsByClass("owl-carousel").getOrNull(0)
        val boxElements = carouselList?.getElementsByClass("item")
        // Single-media fallback, where a video element wins over an image. A video without a
        // source src, or an image without a src, falls through to the exception below, because the
        // carousel is absent.
        if (boxElements == null || boxElements.isEmpty()) {
            val singlePhotoParent = document.getElementsByClass("single-photo").getOrNull(0)
            val videoElement = singlePhotoParent?.let { it.getElementsByTag("video").getOrNull(0) }

            // Parsing single video
            if (videoElement != null) {
                val posterSrc = videoElement.attr("poster")
                basicInfo.displayUrl = posterSrc

                val videoSrc = videoElement.getElementsByTag("source").getOrNull(0)
                val vs = videoSrc?.attr("src")
                if (!vs.isNullOrEmpty()) {
                    val post = InsPostDataNode()
                    post.isVideo = true
                    post.videoUrl = vs
                    post.displayUrl = posterSrc
                    insNodes.add(post)
                    return insPostData
                }
            } else {
                // Parsing single photo
                val img = singlePhotoParent?.let { it.getElementsByTag("img").getOrNull(0) }
                val imageUrl = img?.attr("src")
                if (!imageUrl.isNullOrEmpty()) {
                    val postDataNode = InsPostDataNode()
                    postDataNode.isVideo = false
                    postDataNode.displayUrl = imageUrl
                    insNodes.add(postDataNode)
                    basicInfo.displayUrl = imageUrl
                    return insPostData
                }
            }
        }

        // Reached with no items only when the single video or photo gave no URL.
        if (boxElements == null || boxElements.isEmpty()) {
            throw Exception("Can not find any items")
        }

        for (item in boxElements) {
            var videoUrl = item.getElementsByTag("video").getOrNull(0)?.getElementsByTag("source")?.attr("src")

            // A source src that is not an http or https URL leaves isVideo false, so the img src
            // is read while videoUrl still keeps that value.
            val isVideo = !videoUrl.isNullOrEmpty() && URLUtil.isNetworkUrl(videoUrl)
            var imageUrl: String? = ""
            if (!isVideo) {
                imageUrl = item.getElementsByTag("img").attr("src")
            }
            // Items with neither URL are dropped; a video item keeps an empty display URL.
            if (videoUrl.isNullOrEmpty() && imageUrl.isNullOrEmpty()) {
                continue
            }
            val postDataNode = InsPostDataNode()
            postDataNode.isVideo = isVideo
            postDataNode.videoUrl = videoUrl
            postDataNode.displayUrl = imageUrl
            insNodes.add(postDataNode)
        }

        // Example: nodes [video with empty displayUrl, photo a.jpg] make a.jpg the post's display
        // URL; if no node has one, it becomes null.
        val firstNode: InsPostDataNode? = insNodes.firstOrNull { !it.displayUrl.isNullOrEmpty() }
        basicInfo.displayUrl = firstNode?.displayUrl
        return insPostData
    }
}

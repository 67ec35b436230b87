/*
 * Turns scraped post list items into post edges. For each item it takes the first box-photo marked
 * as media, then reads its link, image, video icon and uploader nickname. It merges the uploader
 * into the shared profile cache and appends an edge. Items without a media box or without a link
 * href are dropped. The profile and tagged-photo parsers both feed their li elements through it.
 */
package app.scrape

import android.net.Uri
import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import lanrovan.model.InsPostEdge
import lanrovan.model.InsUserProfile
import lanrovan.model.UserProfileCache

fun parsePosts(liElements: Elements): ArrayList<InsPostEdge> {
    val nodes: ArrayList<InsPostEdge> = ArrayList()
    for (li in liElements) {
        var boxPhotos: ArrayList<Element> = ArrayList()
        val boxPhotosEl = li.getElementsByClass("box-photo")
        for(boxPhotoEl in boxPhotosEl){
            // only take media
            val dataS = boxPhotoEl.attr("data-s")
            if(dataS == "media") boxPhotos.add(boxPhotoEl)
        }

        // An item with no media box is skipped, so the result can be shorter than the input, or
        // empty.
        val mediaEl = boxPhotos.getOrNull(0) ?: continue
        val photoEl = mediaEl.getElementsByClass("photo").getOrNull(0)
        val postLink = photoEl?.getElementsByTag("a")
        val postLinkEl = postLink?.let { it.getOrNull(0) }
        val postImage = postLinkEl?.getElementsByClass("post-image")
        val photoInfo = mediaEl.getElementsByClass("photo-info").getOrNull(0)
        val footer = li.getElementsByClass("post-footer")
        val uploaderUsername = photoInfo?.let { it.getElementsByClass("user-nickname").getOrNull(0) }?.text()?.removePrefix("@")

        val insUserProfile = InsUserProfile()
        insUserProfile.userName = uploaderUsername
        // The merge happens before the href check below, so an item that is then dropped has still
        // had its uploader merged, even when the username is null.
        val insUserProfileMerged = UserProfileCache.mergeProfile(insUserProfile)

        val caption = postLink?.attr("href")
        if (caption.isNullOrEmpty()) {
            continue
        }

        // A post counts as video only when its first link contains an element of class video-icon;
        // a missing link means photo.
        val isVideo = postLinkEl != null && !postLinkEl.getElementsByClass("video-icon").isEmpty()
        val thumbnailUrl = postImage?.attr("src")
        val postTitle = postImage?.attr("alt")

        val likes = footer.getOrNull(0)?.getElementsByClass("likes_comments_photo")?.getOrNull(0)?.getElementsByClass("likes_photo")?.text()
        val uploadTime = footer.getOrNull(0)?.getElementsByClass("time")?.text()

        val insPostEdge = InsPostEdge()
        insPostEdge.caption = caption
        insPostEdge.thumbnailUrl = Uri.parse(caption).lastPathSegment
        insPostEdge.shortcode = thumbnailUrl
        insPostEdge.isVideo = isVideo
        insPostEdge.id = thumbnailUrl
        insPostEdge.owner = insUserProfileMerged
        nodes.add(insPostEdge)
    }
    return nodes
}

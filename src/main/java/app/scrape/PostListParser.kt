package app.scrape

import android.net.Uri
import fl.h_2
import hl.c_2
import lanrovan.model.InsPostEdge
import lanrovan.model.InsUserProfile
import lanrovan.model.UserProfileCache

/**
 * Produces one edge per item that has a "media" box-photo and a non-empty link href; other items
 * are skipped.
 */
fun parsePosts(liElements: c_2): ArrayList<InsPostEdge> {
    val nodes: ArrayList<InsPostEdge> = ArrayList()
    for (li in liElements) {
        var boxPhotos: ArrayList<h_2> = ArrayList()
        val boxPhotosEl = li.I("box-photo")
        for(boxPhotoEl in boxPhotosEl){
            // only take media
            val dataS = boxPhotoEl.c("data-s")
            // Only box-photo entries marked data-s "media" count, and the first one is used.
            if(dataS == "media") boxPhotos.add(boxPhotoEl)
        }

        val mediaEl = boxPhotos.getOrNull(0) ?: continue
        val photoEl = mediaEl.I("photo").getOrNull(0)
        val postLink = photoEl?.J("a")
        val postLinkEl = postLink?.let { it.getOrNull(0) }
        val postImage = postLinkEl?.I("post-image")
        val photoInfo = mediaEl.I("photo-info").getOrNull(0)
        val footer = li.I("post-footer")
        val uploaderUsername = photoInfo?.let { it.I("user-nickname").getOrNull(0) }?.P()?.removePrefix("@")

        val insUserProfile = InsUserProfile()
        insUserProfile.userName = uploaderUsername
        val insUserProfileMerged = UserProfileCache.instance.mergeProfile(insUserProfile)

        val caption = postLink?.a("href")
        // Items without an href are dropped, but their uploader profile has already been merged
        // into the cache.
        if (caption.isNullOrEmpty()) {
            continue
        }

        // Counts as video when the "video-icon" lookup on the first link is non-empty.
        val isVideo = postLinkEl != null && !postLinkEl.I("video-icon").isEmpty()
        val thumbnailUrl = postImage?.a("src")
        val postTitle = postImage?.a("alt")

        val likes = footer.getOrNull(0)?.I("likes_comments_photo")?.getOrNull(0)?.I("likes_photo")?.f()
        val uploadTime = footer.getOrNull(0)?.I("time")?.f()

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

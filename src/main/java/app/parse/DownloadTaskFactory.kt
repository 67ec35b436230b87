/*
 * Turns a parsed post into a DownloadTask2. The post's profile and basic info fill one MediaInfo
 * keyed by sourceUrl, and each media node becomes a MediaItem that carries the same sourceUrl.
 */
package app.parse

import lanrovan.model.InsPostData
import media.MediaInfo
import media.MediaItem
import task.DownloadTask2

/**
 * Builds the download task of a parsed post: its [MediaInfo] row keyed by sourceUrl and one
 * [MediaItem] per media node.
 */
object DownloadTaskFactory {

    fun create(sourceUrl: String, post: InsPostData): DownloadTask2 {
        val nodes = post.nodes.orEmpty()
        val info = MediaInfo(sourceUrl).apply {
            username = post.userProfile?.userName
            fullName = post.userProfile?.fullName
            userId = post.userProfile?.ownerId
            profilePicUrl = post.userProfile?.profilePicUrl
            caption = post.basicInfo?.caption as String?
            thumbnail = post.basicInfo?.displayUrl as String?
            takenAtTimestampInSeconds = post.basicInfo?.takenAtTimestampInSeconds ?: 0
            timestamp = System.currentTimeMillis()
            // The task counts as a video only when the post has exactly one node and it is a
            // video; two video nodes, or no nodes at all, give photo.
            type = if (nodes.size == 1 && nodes[0].isVideo) "video" else "photo"
        }
        val items = nodes.map { node ->
            val type = if (node.isVideo) "video" else "photo"
            // A null url becomes an empty string, so the item is still created rather than
            // dropped.
            val url = if (node.isVideo) node.videoUrl else node.displayUrl
            MediaItem(url.orEmpty(), sourceUrl, type).apply { displayUrl = node.displayUrl }
        }
        return DownloadTask2(info, items.toMutableList())
    }
}

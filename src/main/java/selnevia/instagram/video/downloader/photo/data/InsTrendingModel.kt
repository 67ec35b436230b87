package selnevia.instagram.video.downloader.photo.data

import android.net.Uri
import media.MediaItem

/**
 * A trending post of the home feed; isAllComplete tells whether all its media are downloaded.
 */
data class InsTrendingModel(
    val rawLink: String,
    val profileUrl: String?,
    val userName: String?,
    val caption: String?,
    val starCount: Int,
    val mediaList: List<InsTrendingMediaItem>?,
    val isAllComplete: Boolean
) {
    /** The path of the post link (e.g. "/p/ABC/"), or the link itself when it has none. */
    val sourceUrlPath: String
        get() = Uri.parse(rawLink).path ?: rawLink

    /** A copy with the given download state. */
    fun cloneData(isAllComplete: Boolean): InsTrendingModel = copy(isAllComplete = isAllComplete)

    /** The post's media as download items keyed by rawLink, or null without a media list. */
    fun createLinkInfoList(): List<MediaItem>? = mediaList?.map {
        MediaItem(it.contentUrl, rawLink, if (it.mediaType == "video") "video" else "photo").apply {
            displayUrl = it.thumbnailUrl ?: it.contentUrl
        }
    }
}

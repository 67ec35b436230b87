package selnevia.instagram.video.downloader.photo.data

/**
 * One media of a trending post: "video" or "image", its file URL and thumbnail.
 */
data class InsTrendingMediaItem(
    val mediaType: String,
    val contentUrl: String,
    val thumbnailUrl: String?
)

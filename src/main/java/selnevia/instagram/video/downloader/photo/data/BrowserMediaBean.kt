package selnevia.instagram.video.downloader.photo.data

/**
 * The media the in-app browser collected from one page: its owner, text, the expected item count
 * and the items collected so far.
 */
class BrowserMediaBean(
    val headUrl: String?,
    val userName: String?,
    val describe: String?
) {
    /** How many items the page announced. */
    var collectNum: Int = 0
    var mediaItemList: MutableList<MediaItemData>? = null
    /** The page the media came from; null until known. */
    var sourceUrl: String? = null

    /** One collected picture or video; a video has a non-empty videoUrl. */
    class MediaItemData(val displayUrl: String?, val videoUrl: String?) {
        var isSelect: Boolean = false
        var isComplete: Boolean = false

        val isVideo: Boolean
            get() = !videoUrl.isNullOrEmpty()

        /** The same media: equal display and video urls. */
        fun isSame(other: MediaItemData): Boolean = displayUrl == other.displayUrl && videoUrl == other.videoUrl
    }
}

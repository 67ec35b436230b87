package selnevia.instagram.video.downloader.photo.data

/**
 * A house-ad icon shown in the gallery and player top bars, read from remote config JSON.
 */
data class IconAdBean(
    val resId: String? = null
)

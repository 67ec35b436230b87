package selnevia.instagram.video.downloader.photo.data

/**
 * The house ad of the download item's "more" menu, read from the remote config JSON
 * "app_play_menu_ad": its icon, name, the store url it opens, and whether the ad badge shows.
 */
data class MenuAdBean(
    val resId: String? = null,
    val name: String? = null,
    val url: String? = null,
    val showAdIcon: Boolean? = null
)

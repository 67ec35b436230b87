package selnevia.instagram.video.downloader.photo.data

/**
 * One house-ad banner of the drawer and home banners: an icon with title, description and call to
 * action, or a single big image when bigImg is set.
 */
data class BannerAdBean(
    val resId: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val cta: String? = null,
    val bigImg: String? = null,
    val showAdIcon: Boolean = true
)

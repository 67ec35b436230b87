package network

/**
 * The one setting for the media site's addresses. Every request the parsers build reads its base
 * from here, so it can be pointed elsewhere (e.g. a local test server).
 */
object SiteConfig {
    const val DEFAULT_BASE_URL = "https://www.instagram.com"
    const val DEFAULT_API_BASE_URL = "https://i.instagram.com"

    /** The web site, "https://www.instagram.com" by default. */
    @JvmStatic
    var baseUrl: String = DEFAULT_BASE_URL

    /** The mobile API host, "https://i.instagram.com" by default. */
    @JvmStatic
    var apiBaseUrl: String = DEFAULT_API_BASE_URL

    /**
     * Moves a link of the site (as users paste it) onto the configured base; other links are
     * returned unchanged.
     */
    @JvmStatic
    fun resolve(url: String): String = when {
        url.startsWith(DEFAULT_BASE_URL) -> baseUrl + url.substring(DEFAULT_BASE_URL.length)
        url.startsWith(DEFAULT_API_BASE_URL) -> apiBaseUrl + url.substring(DEFAULT_API_BASE_URL.length)
        else -> url
    }
}

package network

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The one setting for the media site's addresses. Every request the parsers build reads its base
 * from here, so it can be pointed elsewhere (e.g. the local stand-in of the site).
 */
object SiteConfig {
    const val DEFAULT_BASE_URL = "https://www.instagram.com"
    const val DEFAULT_API_BASE_URL = "https://i.instagram.com"

    /**
     * Where the site is served, "https://www.instagram.com" by default. Moved elsewhere, every host
     * of the site (the web site, the API host, the media CDN) is served from there: the app's
     * OkHttp client sends their requests to it (see [resolve]).
     */
    @JvmStatic
    var baseUrl: String = DEFAULT_BASE_URL

    /** The mobile API host, "https://i.instagram.com" by default, else [baseUrl]. */
    @JvmStatic
    val apiBaseUrl: String
        get() = if (baseUrl == DEFAULT_BASE_URL) DEFAULT_API_BASE_URL else baseUrl

    /** instagram.com and its subdomains, the media CDN hosts, and the picuki viewer the feeds read. */
    @JvmStatic
    fun isSiteHost(host: String): Boolean =
        host == "instagram.com" || listOf(".instagram.com", ".cdninstagram.com", ".fbcdn.net", ".picuki.com").any { host.endsWith(it) }

    /**
     * Moves a link of the site (as users paste it) onto [baseUrl] when that is moved; other links
     * are returned unchanged.
     */
    @JvmStatic
    fun resolve(url: String): String {
        if (baseUrl == DEFAULT_BASE_URL) return url
        val link = url.toHttpUrlOrNull()?.takeIf { isSiteHost(it.host) } ?: return url
        val to = baseUrl.toHttpUrl()
        return link.newBuilder().scheme(to.scheme).host(to.host).port(to.port).build().toString()
    }
}

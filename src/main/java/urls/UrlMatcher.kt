package urls

import network.HttpRequests
import okhttp3.Request
import java.util.regex.Pattern

/**
 * Recognises the kinds of media-site links the app handles (post, reel, story, audio, home page,
 * short links and Picuki mirror pages).
 */
object UrlMatcher {

    /** Any page of the media site, http or https, with or without "www." or "m.". */
    @JvmField
    val insUrlPattern: Pattern = Pattern.compile("^https?://(www\\.|m\\.)?instagram\\.com/.*$", Pattern.CASE_INSENSITIVE)

    /** Reel audio pages, such as ".../reels/audio/123/". */
    @JvmField
    val audioPattern: Pattern = Pattern.compile("^https?://(www\\.|m\\.)?instagram\\.com/reels?/audio/.*$", Pattern.CASE_INSENSITIVE)

    /** Links a push message may hand over for download: site pages and short links. */
    @JvmField
    val downloadUrlPattern: Pattern = Pattern.compile("^https?://((www\\.|m\\.)?instagram\\.com|(www\\.)?instagr\\.am)/.*$", Pattern.CASE_INSENSITIVE)

    private val homePagePattern = Pattern.compile("^https?://(www\\.|m\\.)?instagram\\.com/?(\\?.*)?$", Pattern.CASE_INSENSITIVE)
    private val shortUrlPattern = Pattern.compile("^https?://(www\\.)?instagr\\.am/.*$", Pattern.CASE_INSENSITIVE)
    private val pickukiPattern = Pattern.compile("^https?://(www\\.)?picuki\\.com/.*$", Pattern.CASE_INSENSITIVE)
    private val postPattern = Pattern.compile("/p/[^/?#]+", Pattern.CASE_INSENSITIVE)
    private val reelPattern = Pattern.compile("/(reel|reels|tv)/[^/?#]+", Pattern.CASE_INSENSITIVE)
    private val storyPattern = Pattern.compile("/stories/[^/?#]+|instagram\\.com/s/[^/?#]+", Pattern.CASE_INSENSITIVE)

    @JvmStatic
    fun matches(url: String): Boolean = insUrlPattern.matcher(url).matches()

    @JvmStatic
    fun isShortUrl(url: String): Boolean = shortUrlPattern.matcher(url).matches()

    @JvmStatic
    fun isPickukiUrl(url: String): Boolean = pickukiPattern.matcher(url).matches()

    @JvmStatic
    fun isHomePageUrl(url: String): Boolean = homePagePattern.matcher(url).matches()

    @JvmStatic
    fun isPostUrl(url: String): Boolean = matches(url) && postPattern.matcher(url).find()

    @JvmStatic
    fun isReelUrl(url: String): Boolean =
        matches(url) && !audioPattern.matcher(url).matches() && reelPattern.matcher(url).find()

    @JvmStatic
    fun isStoryUrl(url: String): Boolean = matches(url) && storyPattern.matcher(url).find()

    @JvmStatic
    fun isStory(url: String): Boolean = isStoryUrl(url)

    /** The kind of link for event reports: story, reel, post, audio, home or other. */
    @JvmStatic
    fun species(url: String): String = when {
        isStoryUrl(url) -> "story"
        audioPattern.matcher(url).matches() -> "audio"
        isReelUrl(url) -> "reel"
        isPostUrl(url) -> "post"
        isHomePageUrl(url) -> "home"
        else -> "other"
    }

    @JvmStatic
    fun getSpecies(url: String): String = species(url)

    /**
     * The page link without its fragment, always with a query part ("?" is appended when there is
     * none), so the embed path can be put in front of the "?".
     */
    @JvmStatic
    fun parseIdFromUrl(url: String): String {
        val noFragment = url.substringBefore('#')
        return if (noFragment.contains('?')) noFragment else "$noFragment?"
    }

    /** Whether a media file answers at url (a HEAD request that succeeds). */
    @JvmStatic
    fun isExisted(url: String): Boolean {
        if (url.isEmpty()) return false
        return try {
            val request = Request.Builder().head().url(url).build()
            HttpRequests.client.newCall(request).execute().use { it.isSuccessful }
        } catch (e: Exception) {
            false
        }
    }
}

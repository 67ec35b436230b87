/*
 * Checks how UrlMatcher sorts instagram links by path: /p/ is a post, /reel/ a reel, /stories/ a
 * story, /reels/audio/ audio. A query string or a missing www changes nothing, and the bare site
 * is home.
 */
package urls

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class UrlMatcherTest {
    @Test
    fun sortsLinksByKind() {
        assertEquals("post", UrlMatcher.species("https://www.instagram.com/p/ABC123/?igsh=x"))
        assertEquals("reel", UrlMatcher.species("https://instagram.com/reel/XYZ/"))
        assertEquals("story", UrlMatcher.species("https://www.instagram.com/stories/someone/123/"))
        assertEquals("audio", UrlMatcher.species("https://www.instagram.com/reels/audio/123/"))
        // a profile page is a link of the site but no post, reel or story
        val profile = "https://www.instagram.com/someone/"
        // A profile still matches as a site link, but its kind is other.
        assertEquals("other" to true, UrlMatcher.species(profile) to UrlMatcher.matches(profile))
        assertEquals("home", UrlMatcher.species("https://www.instagram.com/"))
        assertFalse(UrlMatcher.matches("not a link"))
        assertFalse(UrlMatcher.isPostUrl("https://example.com/p/ABC123/"))
    }
}

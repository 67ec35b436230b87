package app.soldedex

import app.instagram.PostPageParser
import com.synerix.android.ump.base.exception.BaseParseException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import site.SiteServer

/** The parsers' rules that the home page's job rests on, against the site's stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SoldeDexTest {
    private val site = SiteServer().start()

    @After
    fun tearDown() = site.stop()

    /** The code and the parser that gave it, for a post link. */
    private fun parse(link: String): Pair<Int, String?> {
        SoldeDex.lastRequestTime = 0 // no spacing wait between the failed parses of one test
        val state = SoldeDex.parsePost(link, null, null)
        return state.response!!.code to state.message
    }

    @Test
    fun shortcodeMustBeFollowedByAQueryAndBeShorterThan38() {
        assertEquals(true, SoldeDex.isValidShortcode("https://www.instagram.com/p/ABC123/?igsh=x"))
        assertEquals(false, SoldeDex.isValidShortcode("https://www.instagram.com/p/ABC123/"))
        assertEquals(false, SoldeDex.isValidShortcode("https://www.instagram.com/p/${"A".repeat(38)}/?x"))
    }

    @Test
    fun failedParsesEndInTheSitesCode() {
        // no such post: the embed page and then the post page answer 404
        assertEquals(404 to "unspecified", parse("https://www.instagram.com/p/GONE1/"))
        // a private post: its page shows only the private profile
        assertEquals(2201 to "unspecified", parse("https://www.instagram.com/p/SECRET1/"))
        // pages with no shared data, no media, the logged-out marker or a challenge
        val codes = listOf(
            "<html></html>", "window._sharedData = {\"entry_data\":{}};",
            "<body class=\"not-logged-in\"></body>", "window._sharedData = {\"entry_data\":{\"Challenge\":[{}]}};"
        ).map { page ->
            try {
                PostPageParser.parsePostPage("https://www.instagram.com/p/X/", page); 2000
            } catch (e: BaseParseException) {
                e.code
            }
        }
        assertEquals(listOf(3301, 3302, 1101, 1102), codes)
    }

    @Test
    fun parseFallsBackFromTheEmbedPageToThePostPage() {
        assertEquals(2000 to "client_no_login", parse("https://www.instagram.com/p/PHOTO1/"))
        // a reel whose embed page answers 404 is tried again under /p/
        site.route("/reel/.*") { SiteServer.Reply(404) }
        site.requests.clear()
        assertEquals(2000 to "client_no_login", parse("https://www.instagram.com/reel/VIDEO1/"))
        assertEquals(listOf("/reel/VIDEO1/embed/captioned/", "/p/VIDEO1/embed/captioned/"), site.requests.filter { "embed" in it })
        // an embed page without its payload: the post page is read instead
        site.route("/p/[^/]+/embed/captioned/?") { SiteServer.Reply(200, "<html></html>".toByteArray()) }
        assertEquals(2000 to "client_login", parse("https://www.instagram.com/p/MULTI1/"))
        assertEquals(3, SoldeDex.parsePost("https://www.instagram.com/p/MULTI1/", null, null).response!!.data!!.nodes!!.size)
    }
}

package parsing

import app.scrape.parsePosts
import lanrovan.model.InsPageData
import org.jsoup.nodes.Document

/**
 * Shared steps of the picuki page parsers (profile and tag pages): the load-more cursor and the
 * follow-up pages, which carry only post items.
 */
object ArrayUtils {
    /**
     * The load-more path of the page (appended to the picuki host by the callers), or null when
     * the page has no further page.
     */
    fun nextCursor(document: Document): String? =
        document.selectFirst("[data-next]")?.attr("data-next").takeUnless { it.isNullOrEmpty() }

    /** A follow-up page: its post items and cursor, with the profile kept from the template. */
    fun parseNextPage(document: Document, template: InsPageData?): InsPageData {
        val page = InsPageData()
        page.userProfile = template?.userProfile
        page.nextCursor = nextCursor(document)
        page.nodes = parsePosts(document.getElementsByTag("li"))
        return page
    }
}

/*
 * Parses a hashtag page into page data, or hands it to ArrayUtils.parseNextPage when alternate is
 * set. The attached profile is built from the tag itself, flagged as a tag, and is not merged into
 * the profile cache.
 */
package app.scrape

import org.jsoup.Jsoup
import lanrovan.model.InsPageData
import lanrovan.model.InsPostEdge
import lanrovan.model.InsUserProfile
import parsing.ArrayUtils

class TaggedPhotoParser(val alternate: Boolean, val template: InsPageData, val tag: String) : (String) -> InsPageData {

    override fun invoke(content: String): InsPageData {
        val document = Jsoup.parse(content)

        if (alternate) {
            return ArrayUtils.parseNextPage(document, template)
        }

        val listPhotoEl = document.getElementsByClass("box-photos").getOrNull(0)
        // A page without box-photos gives an empty list instead of an exception, unlike the
        // profile parser.
        val nodes: ArrayList<InsPostEdge> = if (listPhotoEl != null) listPhotoEl.getElementsByTag("li").let { parsePosts(it) } else kotlin.collections.ArrayList()
        val nextCursor = ArrayUtils.nextCursor(document)
        val userProfile = InsUserProfile()
        userProfile.userName = tag
        userProfile.isTag = true
        val nodeNextPage = InsPageData()
        nodeNextPage.nextCursor = nextCursor
        nodeNextPage.nodes = nodes
        nodeNextPage.userProfile = userProfile
        return nodeNextPage
    }
}

/*
 * Parses a profile page into page data: the profile from the header, the posts from the photo list
 * via parsePosts, plus the next-page cursor. With alternate set, it hands the whole document and
 * template to ArrayUtils.parseNextPage instead. The first-page path needs at least one li under
 * profile-box-photos and throws otherwise.
 */
package app.scrape

import android.net.Uri
import lanrovan.model.InsPageData
import org.jsoup.Jsoup
import lanrovan.model.InsUserProfile
import lanrovan.model.UserProfileCache
import parsing.ArrayUtils

class ProfileParser(val alternate: Boolean, val template: InsPageData?) : (String) -> InsPageData {

    override fun invoke(content: String): InsPageData {
        val document = Jsoup.parse(content)

        if (alternate) {
            return ArrayUtils.parseNextPage(document, template)
        }

        val photoListEl = document.getElementsByClass("profile-box-photos").getOrNull(0)
        val liElements = photoListEl?.getElementsByTag("li")
        if (liElements == null || liElements.isEmpty()) {
            throw Exception("No profile-box-photos found")
        }

        val nextCursor = ArrayUtils.nextCursor(document)
        val nextCursorUri = if(nextCursor != null) Uri.parse(nextCursor) else null
        // The user id comes only from the id query parameter of the cursor URL, so a page without
        // a cursor gives a null ownerId. Example: a cursor ending in ?id=42 gives "42".
        val userId = nextCursorUri?.getQueryParameter("id")
        val profileHeaderEl = document.getElementsByClass("profile-header").getOrNull(0)
        val profileIfoEl = profileHeaderEl?.let { it.getElementsByClass("profile-info").getOrNull(0) }
        val avatarEl = profileIfoEl?.let { it.getElementsByClass("profile-avatar").getOrNull(0) }
        val avatar = avatarEl?.getElementsByTag("img")?.attr("src")
        val nameContainerEl = if (profileIfoEl != null) profileIfoEl.getElementsByClass("profile-name").getOrNull(0) else null
        // Both names come from the profile-name block; only the username has a leading @ removed.
        val username = nameContainerEl?.getElementsByClass("profile-name-top")?.text()?.removePrefix("@")
        val fullName = nameContainerEl?.getElementsByClass("profile-name-bottom")?.text()

        val insUserProfile = InsUserProfile()
        insUserProfile.userName = username
        insUserProfile.ownerId = userId
        insUserProfile.profilePicUrl = avatar
        insUserProfile.fullName = fullName
        val insUserProfileMerged = UserProfileCache.mergeProfile(insUserProfile)
        val insNodes = parsePosts(liElements)

        val nodeNextPage = InsPageData()
        nodeNextPage.userProfile = insUserProfileMerged
        nodeNextPage.nextCursor = nextCursor
        nodeNextPage.nodes = insNodes
        return nodeNextPage
    }
}

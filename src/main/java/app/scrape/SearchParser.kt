/*
 * Parses a search results page into matching profiles and hashtag strings. Each profile entry's
 * whole text, minus a leading @, is used as both username and full name. Its avatar is the first
 * img src inside result-ava, and the profile is merged into the profile cache before it is added.
 * Tag links contribute their non-empty text in page order.
 */
package app.scrape

import org.jsoup.Jsoup
import lanrovan.model.InsUserProfile
import lanrovan.model.UserProfileCache
import lanrovan.search.SearchResult

object SearchParser : (String) -> SearchResult {

    override fun invoke(content: String): SearchResult {
        val document = Jsoup.parse(content)
        val users: ArrayList<InsUserProfile> = ArrayList()
        // A missing result block gives no entries of its kind; the other block is still read.
        val profileResultEls = document.getElementById("search-profile-results")?.getElementsByClass("profile-result")
        for (profileResultEl in profileResultEls.orEmpty()) {
            val userName = profileResultEl.text()?.removePrefix("@")
            var avatar: String? = null
            val resultAvatarContainer = profileResultEl.getElementsByClass("result-ava").getOrNull(0)
            if (resultAvatarContainer != null) {
                val avatarImage = resultAvatarContainer.getElementsByTag("img").getOrNull(0)
                if (avatarImage != null) {
                    // The avatar is set only when both the container and the image exist;
                    // otherwise it stays null.
                    avatar = avatarImage.attr("src")
                }
            }
            // An entry whose text is only @ or blank gives an empty name and is skipped, even if
            // an avatar was found.
            if (userName.isNullOrEmpty()) {
                continue
            }

            val insUserProfile = InsUserProfile()
            insUserProfile.profilePicUrl = avatar
            insUserProfile.userName = userName
            insUserProfile.fullName = userName
            val insUserProfileMerged = UserProfileCache.mergeProfile(insUserProfile)
            users.add(insUserProfileMerged)
        }

        val tags = ArrayList<String>()
        val tagItems = document.getElementById("search-tags-results")?.getElementsByTag("a")
        for (tagItem in tagItems.orEmpty()) {
            val tag = tagItem.text()
            if (!tag.isNullOrEmpty()) {
                tags.add(tag)
            }
        }
        val searchResult = SearchResult()
        searchResult.tags = tags
        searchResult.profiles = users
        return searchResult
    }
}

/*
 * Turns a JSON response body into a new page holding a user profile, a next cursor and timeline
 * edges. The profile is taken from the given page when it has one, otherwise built from the body's
 * user object. Either way it is merged into UserProfileCache before the timeline object is handed
 * to TimelineFetcher.parseEdges to fill the result.
 */
package app.instagram

import lanrovan.model.InsPageData
import lanrovan.model.InsUserProfile
import lanrovan.model.UserProfileCache
import org.json.JSONObject

/**
 * Parses a timeline page from the response body.
 */
class ProfileFirstPageParser(private val page: InsPageData) : (String) -> InsPageData {

    override fun invoke(input: String): InsPageData {
        val content = input
        // JSONObject throws JSONException on a body that is not a JSON object; every lookup after
        // this tolerates missing keys.
        val dataJson = JSONObject(content).optJSONObject("data")
        val user = dataJson?.optJSONObject("user")
        val timeline = user?.optJSONObject("edge_owner_to_timeline_media")
        val pageInfo = timeline?.optJSONObject("page_info")
        // A profile is built from the body only when the given page has none, so later pages reuse
        // the first page's profile.
        val userProfile = page.userProfile ?: run {
            val profile = InsUserProfile()
            profile.fullName = user?.optString("full_name")
            profile.userName = user?.optString("username")
            profile.ownerId = user?.optString("id")
            profile.profilePicUrl = user?.optString("profile_pic_url")
            profile.isPrivate = user?.optBoolean("is_private") ?: false
            profile
        }
        UserProfileCache.mergeProfile(userProfile)
        val resultPageData = InsPageData()
        resultPageData.userProfile = userProfile
        // optString gives an empty string, not null, when page_info exists but has no end_cursor.
        resultPageData.nextCursor = pageInfo?.optString("end_cursor")
        if (timeline != null) {
            TimelineFetcher.parseEdges(timeline, resultPageData)
        }
        return resultPageData
    }
}

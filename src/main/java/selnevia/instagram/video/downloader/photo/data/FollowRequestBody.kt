/*
 * Gson request body for following or unfollowing an account; action is a plain string, not the
 * nested Action enum.
 */
package selnevia.instagram.video.downloader.photo.data

import com.google.gson.annotations.SerializedName

class FollowRequestBody {

    enum class Action {
        FOLLOW, UNFOLLOW
    }

    @SerializedName("follow_account")
    var followAccount: String? = null

    @SerializedName("account_desc")
    var accountDesc: String? = null

    var icon: String? = null

    var action: String? = null
}

/*
 * Gson model of a followed account; the companion constants give values for the itemType and
 * source fields, which are not serialized under other names.
 */
package selnevia.instagram.video.downloader.photo.data

import com.google.gson.annotations.SerializedName

class InsUserBean {

    companion object {

        const val SOURCE_INIT = 0
        const val SOURCE_MY_TRACK = 1

        const val TYPE_NORMAL = 0
        const val TYPE_ADD = 1
    }

    @SerializedName("follow_account")
    var account: String? = null

    @SerializedName("account_desc")
    var accountDesc: String? = null

    var icon: String? = null
    var itemType: Int = 0
    var source: Int = 0

    /**
     * Identity is the account string alone, so two beans with null accounts are equal; hashCode
     * uses the same field, and null hashes to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsUserBean) return false
        return account == other.account
    }

    override fun hashCode(): Int {
        return account.hashCode()
    }
}

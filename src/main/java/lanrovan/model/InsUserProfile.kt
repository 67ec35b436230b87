/*
 * Mutable profile fields, all nullable except isTag; isPrivate is nullable but starts as false.
 * toString prints every field.
 */
package lanrovan.model

class InsUserProfile {
    var profilePicUrl: String? = null
    var userName: String? = null
    var isTag: Boolean = false
    var ownerId: String? = null
    var fullName: String? = null
    var isPrivate: Boolean? = false

    override fun toString(): String {
        return "InsUserProfile(profilePicUrl=$profilePicUrl, userName=$userName, isTag=$isTag, ownerId=$ownerId, fullName=$fullName, isPrivate=$isPrivate)"
    }
}

/*
 * Groups a post's basic info, owner profile and media nodes with a parseClient label and an
 * isUseTwoSpace flag; toString lists all five.
 */
package lanrovan.model

class InsPostData {
    var basicInfo: InsPostBasicInfo? = null
    var userProfile: InsUserProfile? = null
    var nodes: ArrayList<InsPostDataNode>? = null
    var parseClient: String = ""
    var isUseTwoSpace: Boolean = false

    override fun toString(): String {
        return "InsPostData(basicInfo=$basicInfo, userProfile=$userProfile, nodes=$nodes, parseClient='$parseClient', isUseTwoSpace=$isUseTwoSpace)"
    }

}

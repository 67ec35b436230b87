/*
 * One photo or video item of a post, with its URLs, item id and owner; toString prints every
 * field.
 */
package lanrovan.model

class InsPostDataNode {
    var isVideo: Boolean = false
    var videoUrl: String? = null
    var displayUrl: String? = null
    var itemId: String? = null
    var owner: InsUserProfile? = null

    override fun toString(): String {
        return "InsPostDataNode(isVideo=$isVideo, videoUrl=$videoUrl, displayUrl=$displayUrl, itemId=$itemId, owner=$owner)"
    }

}

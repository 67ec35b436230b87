/*
 * A post entry in a page's list, with summary fields and optional full post data.
 */
package lanrovan.model

class InsPostEdge {
    var id: String? = null
    var shortcode: String? = null
    var isVideo: Boolean = false
    var thumbnailUrl: String? = null
    var caption: String? = null
    var postData: InsPostData? = null
    var owner: InsUserProfile? = null
}

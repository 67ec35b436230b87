/*
 * One page of post edges, with a user profile and a next-page cursor.
 */
package lanrovan.model

class InsPageData {
    var userProfile: InsUserProfile? = null
    var nextCursor: String? = null
    var nodes: List<InsPostEdge>? = null
}

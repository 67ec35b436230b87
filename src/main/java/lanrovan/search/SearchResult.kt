package lanrovan.search

import lanrovan.model.InsUserProfile

/**
 * One search page: the matching profiles and hashtags; both start empty.
 */
class SearchResult {
    var profiles: ArrayList<InsUserProfile> = ArrayList()
    var tags: ArrayList<String> = ArrayList()
}

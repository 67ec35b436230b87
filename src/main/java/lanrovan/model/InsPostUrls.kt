package lanrovan.model

/**
 * A highlight reel: its id, cover URL and title; each stays null until assigned.
 */
class InsPostUrls {
    var id: String? = null
    var coverUrl: String? = null
    var title: String? = null
}

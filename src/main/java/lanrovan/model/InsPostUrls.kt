package lanrovan.model

/**
 * Holds up to three URLs; each slot stays null until assigned.
 */
class InsPostUrls {
    var url1: String? = null
    var url2: String? = null
    var url3: String? = null
}

/*
 * Wraps a placement key string; the companion object exposes four predefined placements used
 * across the ads code.
 */
package app.ads

class AdPlacementKey(val key: String) {
    companion object {
        val HOME_DOWNLOAD = AdPlacementKey("home_download")

        val HOME_HISTORY = AdPlacementKey("home_history")

        val DOWNLOAD_HISTORY = AdPlacementKey("download_history")

        val HISTORY_PAGE_STAY = AdPlacementKey("history_page_stay")
    }
}

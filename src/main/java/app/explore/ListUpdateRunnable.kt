package app.explore

import app.item.ItemModel
import lanrovan.model.InsPostData
import logging.AppLogger

/**
 * Applies a loaded page of explore posts on the main thread. Mode 1 (reload) replaces the list,
 * mode 0 (load-more) appends to it. An empty result with nothing shown marks the load as failed.
 */
class ListUpdateRunnable(
    private val fragment: ExploreFragment,
    private val posts: List<InsPostData>,
    private val mode: Int
) : Runnable {
    override fun run() {
        if (mode == 1) {
            AppLogger.log(ReloadExploreLog(posts))
            if (posts.isNotEmpty()) {
                fragment.items.clear()
            }
        }
        fragment.isLoading = false
        fragment.setLoadMoreState(false)
        posts.forEach { fragment.items.add(ItemModel(it, false)) }
        val failed = fragment.items.isEmpty()
        fragment.isLoadFailed = failed
        fragment.onLoadFailedChanged.invoke(failed)
        if (mode == 1) {
            fragment.onLoadingChanged.invoke(false)
        }
        fragment.refreshAdapter()
    }
}

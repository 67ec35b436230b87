/*
 * Watches grid scrolling and starts the next page when the last visible position comes within
 * loadMoreThreshold of the end of fragment.items. It reuses the fragment's isLoading flag,
 * placeholder and refresh steps, and sends results to OnDataLoaded. Separately, every downward
 * scroll of more than 3 pixels calls the fragment's onLoadMore callback.
 */
package app.explore

import ad.parsett.Logger
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvent
import logging.AppLogger
import com.google.firebase.analytics.FirebaseAnalytics

class LoadMoreListener(private val fragment: ExploreFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Two slots match the grid's two spans. If there is no layout manager, both stay 0.
        val positions = IntArray(2)
        fragment.layoutManager?.findLastVisibleItemPositions(positions)
        // Takes the later of the two columns. Example: positions [5, 6] give 6; with 7 items and
        // threshold 1, 7 <= 7 starts a load.
        val lastPosition = if (positions[0] < positions[1]) positions[1] else positions[0]
        // 启动加载更多
        val totalItemCount = fragment.items.size
        if (fragment.isLoading.not() && totalItemCount <= (lastPosition + fragment.loadMoreThreshold)
            && totalItemCount > 1
        ) {
            AppLogger.log(LoadDataLog(fragment))
            if (!fragment.isLoading) {
                fragment.isLoading = true
                fragment.setLoadMoreState(true)
                fragment.refreshAdapter()
                fragment.context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("home_explore_load_more", null)
                    AppLogger.log(AnalyticsEvent("home_explore_load_more", null))
                }
                // OnDataLoaded posts these results with 0, unlike reloads, which use 1.
                Logger.reportInsPopularPost(OnDataLoaded(fragment))
            }
        }
        // Runs on each qualifying scroll event, whether or not a load started.
        if (dy > 3) {
            fragment.onLoadMore()
        }
    }
}

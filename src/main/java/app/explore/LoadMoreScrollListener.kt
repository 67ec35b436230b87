/*
 * Calls the fragment's onLoadMore on each scroll event moving down more than three pixels, e.g.
 * dy=4.
 */
package app.explore

import androidx.recyclerview.widget.RecyclerView

class LoadMoreScrollListener(
    private val fragment: TrendingFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 3) {
            fragment.onLoadMore.invoke()
        }
    }
}

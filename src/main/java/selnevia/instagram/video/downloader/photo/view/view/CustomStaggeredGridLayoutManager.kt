/*
 * A staggered grid layout manager whose scrolling can be switched off by setting scrollDisabled;
 * both axes then report zero pixels consumed, so RecyclerView moves nothing.
 */
package selnevia.instagram.video.downloader.photo.view.view

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class CustomStaggeredGridLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {
    var scrollDisabled = false

    // No scrolling while disabled; errors thrown while scrolling are swallowed.
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        if (!scrollDisabled) {
            try {
                return super.scrollHorizontallyBy(dx, recycler, state)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }
        return 0
    }

    /**
     * The parameter named dx carries the vertical delta here; as on the horizontal axis, a return
     * of 0 tells RecyclerView that no distance was used.
     */
    override fun scrollVerticallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        if (!scrollDisabled) {
            try {
                return super.scrollVerticallyBy(dx, recycler, state)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }
        return 0
    }
}

/*
 * A RecyclerView that claims touch events from its parent whenever it can scroll along either
 * axis, so it keeps its own gestures when nested in another scrolling container.
 */
package selnevia.instagram.video.downloader.photo.batch.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class ConflictRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {

    // Keeps the parent from intercepting touches while this list can still scroll.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val canScrollHorizontally = canScrollHorizontally(-1) || canScrollHorizontally(1)
        val canScrollVertically = canScrollVertically(-1) || canScrollVertically(1)
        // A list that fits on screen in both axes makes no request, leaving the parent free to
        // intercept.
        if (canScrollHorizontally || canScrollVertically) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(event)
    }
}

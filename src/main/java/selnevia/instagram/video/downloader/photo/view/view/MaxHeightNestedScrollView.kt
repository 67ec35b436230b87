/*
 * A NestedScrollView with an optional height cap that shares vertical drags with its ancestors: it
 * keeps a gesture while it can still scroll in the drag's direction and hands it back to the
 * parent once an edge is reached.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView

class MaxHeightNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : NestedScrollView(context, attrs, 0) {

    /**
     * Values of 0 or less leave the parent's height spec untouched; a positive cap measures
     * AT_MOST that size, so 400 px of content under a 600 cap measures 400, and 900 px measures
     * 600 and scrolls.
     */
    var maxHeight = -1
    private var lastTouchY = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            if (maxHeight > 0) {
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            } else {
                heightMeasureSpec
            }
        )
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Recorded only on ACTION_DOWN, so onTouchEvent measures each move from the down
            // point, not from the previous move.
            lastTouchY = ev.y
            if (canScrollVertically(1) || canScrollVertically(-1)) {
                requestDisallowInterceptTouchEvent(true)
                return super.onInterceptTouchEvent(ev)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val deltaY = t - oldt
        if ((deltaY > 0 && !canScrollVertically(1)) || (deltaY < 0 && !canScrollVertically(-1))) {
            requestDisallowInterceptTouchEvent(false)
        } else {
            requestDisallowInterceptTouchEvent(true)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_MOVE) {
            if (ev.y - lastTouchY > 0 && !canScrollVertically(-1) ||
                ev.y - lastTouchY < 0 && !canScrollVertically(1)
            ) {
                requestDisallowInterceptTouchEvent(false)
            } else {
                requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.onTouchEvent(ev)
    }
}

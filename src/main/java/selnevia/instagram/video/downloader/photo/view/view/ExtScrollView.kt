/*
 * Reports to a single listener when vertical over-scroll is clamped at a non-zero position, and
 * when the scroll position returns to zero. Each callback fires once per transition.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class ExtScrollView(context: Context, attrs: AttributeSet) : NestedScrollView(context, attrs) {
    private var listenEnabled = true
    private var bottomReached = false
    private var scrollListener: ExtScrollListener? = null

    /**
     * listenEnabled blocks repeat onBottomReached calls while bottomReached is true. Only an
     * over-scroll callback with scrollY 0 fires onBottomLeft and re-arms the bottom check.
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        if (scrollY != 0) {
            if (listenEnabled && clampedY) {
                scrollListener?.onBottomReached()
                listenEnabled = false
                bottomReached = true
            }
        } else if (bottomReached) {
            scrollListener?.onBottomLeft()
            listenEnabled = true
            bottomReached = false
        }
    }

    /**
     * Any exception from the parent's size-change handling is swallowed here, so it does not
     * propagate to the caller.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        try {
            super.onSizeChanged(w, h, oldw, oldh)
        } catch (e: Exception) {
        }
    }

    fun setExtScrollChangedListener(scrollChangedListener: ExtScrollListener?) {
        scrollListener = scrollChangedListener
    }

    interface ExtScrollListener {
        fun onBottomReached()
        fun onBottomLeft()
    }
}

/*
 * A ConstraintLayout that detects taps itself while still handing each non-null event on to normal
 * dispatch. A press records its position, and a move past the threshold cancels the pending tap. A
 * release with the tap still pending calls the listener set through setClickListener. Because
 * super.dispatchTouchEvent runs afterwards, children receive the same events, and interception is
 * only logged.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

import kotlin.math.abs

import logging.AppLogger

class TouchFrameLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    private var downX = 0F

    private var downY = 0F

    /**
     * Reset to true on every press; after a cancelling move it stays false until the next press.
     */
    private var tapPending = true

    private var clickListener: (() -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        AppLogger.error(DispatchTouchLog(ev))
        if (ev == null) {
            return false
        }
        // A release counts as a click only while the pointer stayed within 80px of the press.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                tapPending = true
            }
            MotionEvent.ACTION_MOVE -> {
                if (tapPending && (abs(ev.x - downX) > 80 || abs(ev.y - downY) > 80)) {
                    AppLogger.error(GiveUpLog.GIVE_UP_LOG)
                    tapPending = false
                }
            }
            MotionEvent.ACTION_UP ->
                if (tapPending) {
                    clickListener?.invoke()
                }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        AppLogger.error(InterceptTouchLog(ev))
        return super.onInterceptTouchEvent(ev)
    }

    fun setClickListener(clickListener: () -> Unit) {
        this.clickListener = clickListener
    }
}

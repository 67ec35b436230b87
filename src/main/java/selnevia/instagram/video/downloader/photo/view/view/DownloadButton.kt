/*
 * A RelativeLayout the user can drag around inside its parent and still tap. ACTION_DOWN records
 * the finger's raw screen position and its offset from the view. ACTION_MOVE places the view at
 * the finger plus that offset, clamped to the parent. ACTION_UP treats a short move as a click.
 * The view grows to 1.1 scale while held and returns to 1 on up or cancel.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import kotlin.math.abs
import logging.AppLogger

class DownloadButton: RelativeLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    var offsetX = 0f
    var offsetY = 0f
    var touchDownX = 0f
    var touchDownY = 0f
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false
        AppLogger.error {
            "onTouchEvent: event.action: ${event.action}"
        }
        // Layout params must be MarginLayoutParams or this cast throws; the margins set the
        // top-left drag limits.
        val params = layoutParams as ViewGroup.MarginLayoutParams
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.rawX
                touchDownY = event.rawY
                offsetX = x - touchDownX
                offsetY = y - touchDownY
                setProgressScale(1.1f)
                // Keeps ancestors such as scrolling lists from taking over the gesture during the
                // drag.
                requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                // Follow the finger while staying inside the parent's bounds.
                val w = width.toFloat()
                val h = height.toFloat()
                val startLeft = params.leftMargin.toFloat()
                // Since w and h equal width and height, the halved differences are 0, so the
                // limits are the margins at top-left and the parent size minus the view size at
                // bottom-right; a 1080 px parent, a 200 px view and a 16 px left margin keep x in
                // 16..880.
                val minLeft = (w - width) / 2 + startLeft
                val startTop = params.topMargin.toFloat()
                val minTop = (h - height) / 2 + startTop

                val parent = parent as View
                val pw = parent.width
                val ph = parent.height
                var left = (event.rawX + offsetX).coerceAtLeast(minLeft)
                val rightF = pw - width - (w - width) / 2
                if (left > rightF) {
                    left = rightF
                }
                val top = (event.rawY + offsetY).coerceAtLeast(minTop)
                val bottomF = ph - height - (h - height) / 2 - 0
                var to = top
                if (to > bottomF) {
                    to = bottomF
                }
                animate().x(left).y(to).setDuration(0L).start()
            }

            MotionEvent.ACTION_CANCEL -> {
                setProgressScale(1f)
            }

            MotionEvent.ACTION_UP -> {
                setProgressScale(1f)
                val upX = event.rawX
                val upY = event.rawY
                // Less than 10 px of travel on both axes counts as a tap; a longer drag is
                // consumed without a click.
                if (abs(upX-touchDownX) < 10f&&abs(upY-touchDownY) < 10f) {
                    AppLogger.error { "onTouchEvent: performClick" }
                    return performClick()
                } else {
                    return true;
                }
            }
        }
        return true
    }

    fun setProgressScale(scale: Float) {
        scaleX = scale
        scaleY = scale
    }
}

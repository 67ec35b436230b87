/*
 * Builds a lazily evaluated log message carrying a dispatched touch event's action code, or null.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.view.MotionEvent

class DispatchTouchLog(private val event: MotionEvent?) : () -> String {
    override fun invoke() = "dispatchTouchEvent: event: action: ${event?.action}"
}

/*
 * Click-throttling and visibility helpers; the alias methods forward to setThrottleClick and
 * visibleOrGone unchanged.
 */
package ui

import android.view.View

object ViewUtils {
    /** Runs [action] on a click of any of [views], at most once every [intervalMs]. */
    fun setThrottleClick(intervalMs: Long, action: (View) -> Unit, vararg views: View?) {
        for (view in views) {
            // Each view keeps its own last time, so clicks on different views are throttled
            // separately, and starting at 0 lets the first click through.
            var last = 0L
            view?.setOnClickListener {
                val now = System.currentTimeMillis()
                // With intervalMs 500, clicks at t and t+300 run the action once, and one at t+500
                // runs it again.
                if (now - last >= intervalMs) {
                    last = now
                    action(it)
                }
            }
        }
    }

    fun setOnSingleClickListener(intervalMs: Long, action: (View) -> Unit, vararg views: View?) =
        setThrottleClick(intervalMs, action, *views)

    fun throttledClick(intervalMs: Long, action: (View) -> Unit, vararg views: View?) =
        setThrottleClick(intervalMs, action, *views)

    fun visibleOrGone(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

    fun toVisibility(visible: Boolean) = visibleOrGone(visible)
}

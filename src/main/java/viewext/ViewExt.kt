package viewext

import android.os.SystemClock
import android.view.View

/** Runs [action] on a click of any of [views], ignoring clicks within [intervalMs] of the last. */
fun debounceClick(intervalMs: Long, action: () -> Unit, vararg views: View) {
    var last: Long? = null
    views.forEach { view ->
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == null || now - last!! >= intervalMs) {
                last = now
                action()
            }
        }
    }
}

fun Boolean.toVisibility() = if (this) View.VISIBLE else View.GONE

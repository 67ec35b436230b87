package anim

import android.view.View

/** Fades a tip in (or out) and then runs [onEnd]. */
object TipsAnim {
    fun show(view: View, show: Boolean, onEnd: () -> Unit) {
        view.alpha = if (show) 0f else 1f
        view.visibility = View.VISIBLE
        view.animate().alpha(if (show) 1f else 0f).setDuration(300).withEndAction {
            if (!show) view.visibility = View.GONE
            onEnd()
        }.start()
    }
}

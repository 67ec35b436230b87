package yl

import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.BaseActivity

/**
 * A screen that draws under a transparent status bar: [setupStatusBar] pads [statusBarView] by the
 * status bar's height (or lets [block] make the room itself).
 */
open class BaseSimpleActivity : BaseActivity() {

    fun setupStatusBar(statusBarView: View? = null, block: (() -> Unit)? = null) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        statusBarView?.let { view ->
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
                insets
            }
        }
        block?.invoke()
    }

    /** Pads the toolbar below the status bar, as [setupStatusBar] does. */
    fun setupToolbar(toolbar_block: View) = setupStatusBar(statusBarView = toolbar_block)

    /** Called each time the screen leaves the user's sight (onStop). */
    open fun onPageHidden() {
    }

    override fun onStop() {
        super.onStop()
        onPageHidden()
    }
}

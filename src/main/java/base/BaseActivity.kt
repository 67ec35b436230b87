package base

import android.view.View
import androidx.appcompat.widget.Toolbar

/**
 * Base of the screens from another version (the personal page, the multi preview): the app's
 * BaseActivity with a toolbar, the top inset and an exit hook called when the screen is destroyed.
 */
open class BaseActivity : app.ui.BaseActivity() {

    fun initToolbar(toolbar: Toolbar?) {
        toolbar?.let { setSupportActionBar(it) }
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    fun applySystemBarInsets(topView: View) {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (id > 0) topView.setPadding(topView.paddingLeft, resources.getDimensionPixelSize(id), topView.paddingRight, topView.paddingBottom)
    }

    open fun onPersonalExit() {
    }

    /** Hooks of the preview screens, run when the window is laid out again. */
    open fun updateMediaTips() {
    }

    open fun updateFoldState() {
    }

    override fun onDestroy() {
        super.onDestroy()
        onPersonalExit()
    }
}

/*
 * Closes the home task view when the app bar offset falls more than 10 below the last stored
 * offset, and records offsets that hold or rise.
 */
package app.browser3

import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetListener(val home: HomeTabsController) : AppBarLayout.OnOffsetChangedListener {
    var lastOffset = 0
    override fun onOffsetChanged(layout: AppBarLayout?, offset: Int) {
        if (offset < lastOffset) {
            val delta = offset - lastOffset
            // Small drops leave lastOffset unchanged, so they add up: 0, then -5, then -12 closes
            // the view.
            if (delta < -10) {
                lastOffset = offset
                home.binding.homeTaskView.setOpenState(false, true, false)
            }
        } else {
            lastOffset = offset
        }
    }
}

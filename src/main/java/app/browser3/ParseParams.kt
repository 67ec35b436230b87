package app.browser3

import android.view.View

/**
 * The home page's automatic clipboard-link parse, switched by the page: paused while a user is
 * logged in, resumed on logout, on page resume and at start when there are no downloads.
 * This is a guess written from those call sites only (no original survives): resume() posts one
 * clipboard check ([InsHomeFragment.autoDownload], not forced) on the home content view, and
 * pause() drops a check still pending and keeps later resumes' checks from running until resumed.
 */
class ParseParams(private val contentView: View, private val fragment: InsHomeFragment) {
    private var paused = false

    private val clipboardCheck = Runnable {
        if (!paused && fragment.isAdded) fragment.autoDownload(false)
    }

    fun pause() {
        paused = true
        contentView.removeCallbacks(clipboardCheck)
    }

    fun resume() {
        paused = false
        contentView.removeCallbacks(clipboardCheck)
        contentView.post(clipboardCheck)
    }
}

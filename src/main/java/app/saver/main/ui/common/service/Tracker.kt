package app.saver.main.ui.common.service

import app.download.list.AccountHelper

/** Tracks a post: parses it in the background (the result comes through SoldeDex). */
object Tracker {
    fun track(url: String, notify: Boolean) {
        AccountHelper.parse(url)
    }
}

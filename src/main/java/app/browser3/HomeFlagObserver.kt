/*
 * Logs each flag as a SavedMediaLog event, then rebuilds the home page list for the current login
 * state.
 */
package app.browser3

import logging.AppLogger

class HomeFlagObserver(private val home: HomeTabsController) : (Boolean?) -> Unit {
    override fun invoke(b: Boolean?) {
        AppLogger.eventBus.log(SavedMediaLog(b))
        home.resetPageList(home.isLogin)
    }
}

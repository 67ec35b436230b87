package tracker

import analytics.EventTracker

object Tracker {
    /** Records that the user left for the site's login with the page to come back to. */
    fun enterLoginInstagram(url: String) = EventTracker.config("enter_login_instagram") {
        putString("url", url)
    }
}

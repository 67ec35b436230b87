package app.drawer

import android.view.View
import androidx.core.view.GravityCompat
import app.browser3.BrowserFragment
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLogger
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import selnevia.instagram.video.downloader.photo.view.drawer.LeftDrawerLayout2

/**
 * Kind 0: the browser page's menu icon opens the main screen's left drawer. Kind 1: a tap on the
 * drawer's banner logs the click event.
 */
class DrawerClickListener private constructor(private val kind: Int, private val target: Any) :
    View.OnClickListener {

    constructor(fragment: BrowserFragment) : this(0, fragment)

    constructor(drawer: LeftDrawerLayout2) : this(1, drawer)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> ((target as BrowserFragment).activity as? MainActivity)
                ?.binding?.drawerLayout?.openDrawer(GravityCompat.START)
            else -> {
                val context = (target as LeftDrawerLayout2).context ?: return
                FirebaseAnalytics.getInstance(context).logEvent("traffic_menu_click", null)
                AppLogger.logEvent("traffic_menu_click", null)
            }
        }
    }
}

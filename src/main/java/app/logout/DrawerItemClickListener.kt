/*
 * Routes taps on the main drawer's list to screens and dialogs by position, 0 through 7. Most
 * branches start an activity from the owning DrawerMenu's activity and then close the drawer. The
 * exit branch instead shows a confirm dialog, stores it in DrawerMenu.exitDialog and returns with
 * the drawer still open. The saved-media branch reads the WebView cookie store and the cached
 * saved-page result to choose between two screens.
 */
package app.logout

import android.app.AlertDialog
import android.content.Intent
import android.webkit.CookieManager
import app.browser2.FeedbackPanel
import app.drawer.ItemClickListener
import settings.SettingsStore
import app.ui.showDialog
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.developer.DeveloperActivity
import selnevia.instagram.video.downloader.photo.ui.guide.GuidePatchActivity
import selnevia.instagram.video.downloader.photo.view.activity.EmptySavedMediaActivity
import selnevia.instagram.video.downloader.photo.view.activity.MySavedMediaActivity
import selnevia.instagram.video.downloader.photo.view.activity.SearchActivity
import selnevia.instagram.video.downloader.photo.view.activity.SettingsActivity
import selnevia.instagram.video.downloader.photo.view.activity.VipActivity
import java.util.regex.Pattern

class DrawerItemClickListener(private val menu: DrawerMenu) : ItemClickListener {
    override fun onItemClick(position: Int) {
        if (position == 0) {
            val intent = Intent(menu.activity, SearchActivity::class.java)
            menu.activity.startActivity(intent)
        } else if (position == 1) {
            // Any exception while reading cookies falls back to an empty string, which is then
            // treated as logged out.
            val cookie = try {
                CookieManager.getInstance().getCookie("https://www.instagram.com/")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            var loggedIn = false
            if (!cookie.isNullOrEmpty()) {
                // The leading wildcard is greedy. Group 1 runs from the last "sessionid=" to the
                // next ';' or the end of the string, so a session cookie listed last still counts.
                val matcher = Pattern.compile(".*sessionid=([^;]*).*").matcher(cookie)
                // matches() needs the whole cookie string to fit the pattern, which the outer
                // wildcards allow. With no sessionid entry the user stays logged out. Example:
                // "a=1; sessionid=xyz; b=2" gives group 1 "xyz", while "sessionid=; b=2" gives an
                // empty group and counts as logged out.
                if (matcher.matches()) {
                    val sessionId = matcher.group(1)
                    loggedIn = !sessionId.isNullOrEmpty()
                }
            }
            // Logged in, but the profile info is missing or came back with code 3305
            var showEmpty = false
            if (loggedIn) {
                val userInfo = SettingsStore.savedPageCache.value
                showEmpty = userInfo == null || userInfo.code == 3305
            }
            // A logged-out user always goes to MySavedMediaActivity, because showEmpty stays false
            // unless loggedIn is true.
            val intent = Intent(
                menu.activity,
                if (showEmpty) EmptySavedMediaActivity::class.java else MySavedMediaActivity::class.java
            )
            menu.activity.startActivity(intent)
        } else if (position == 2) {
            VipActivity.openVipPage(menu.activity, "settings")
        } else if (position == 3) {
            val intent = Intent(menu.activity, GuidePatchActivity::class.java)
            menu.activity.startActivity(intent)
        } else if (position == 4) {
            FeedbackPanel().showDialog(menu.activity)
        } else if (position == 5) {
            menu.activity.startActivity(Intent(menu.activity, SettingsActivity::class.java))
        } else if (position == 6) {
            // Any earlier exit dialog that is still showing is dismissed first, so exitDialog
            // holds only the current one.
            menu.dismissExitDialog()
            val message = menu.activity.getString(R.string.exit_app_tips)
            // LogoutClickListener receives 0 for the cancel button and 1 for the confirm button.
            menu.exitDialog = AlertDialog.Builder(menu.activity).setMessage(message)
                .setNegativeButton(R.string.cancel, LogoutClickListener(menu, 0))
                .setPositiveButton(R.string.confirm, LogoutClickListener(menu, 1))
                .show()
            // Returning here skips closing the drawer, so it stays open behind the dialog.
            return
        } else if (position == 7) {
            menu.activity.startActivity(Intent(menu.activity, DeveloperActivity::class.java))
        }
        // Reached for every position except 6. Positions outside 0..7 do nothing else but still
        // close the drawer.
        menu.binding.drawerLayout.closeDrawer(8388611)
    }
}

/*
 * Handles each login-status change by ignoring the emitted value and reading the session cookie
 * itself. It then updates AccountHelper.needLogin and asks the home tabs for an unforced rebuild.
 */
package app.browser3

import android.webkit.CookieManager
import app.download.list.AccountHelper
import app.util.RemoteConfigManager
import java.util.regex.Pattern

/** Re-checks the session cookie when the login state changes and rebuilds the home tabs. */
class SessionCheckCallback(private val homeTabs: HomeTabsController) : (Boolean?) -> Unit {
    override fun invoke(isInstaLogin: Boolean?) {
        val cookie = try {
            CookieManager.getInstance().getCookie("https://www.instagram.com/") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        var isLogin = false
        if (cookie.isNotEmpty()) {
            // The leading and trailing ".*" let matches() cover the whole cookie. Greedy matching
            // takes the last "sessionid=" and reads up to the next ';'.
            val m = Pattern.compile(".*sessionid=([^;]*).*").matcher(cookie)
            if (m.matches()) {
                val sessionId = m.group(1)
                if (sessionId?.isNotEmpty() == true) {
                    isLogin = true
                }
            }
        }
        AccountHelper.needLogin =
            RemoteConfigManager.configText().isNotEmpty() && !isLogin
        val wasLogin = homeTabs.isLogin
        homeTabs.resetPageList(isLogin, false)
        // wasLogin is read before resetPageList overwrites isLogin, so explore reloads only when
        // the user goes from logged out to logged in.
        if (!wasLogin && isLogin) {
            homeTabs.exploreAdapter.reloadExploreData()
        }
    }
}

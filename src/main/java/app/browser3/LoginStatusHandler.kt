/*
 * Handles a login result for the browser fragment. A success event is recorded only while the
 * fragment is resumed. It then reads the current login state from LoginManager, swaps the login
 * and content layouts, and reloads the fragment.
 */
package app.browser3

import android.view.View
import logging.AppLogger
import app.login.LoginManager
import com.google.firebase.analytics.FirebaseAnalytics

internal class LoginStatusHandler(private val host: BrowserFragment) : Function1<Boolean?, Unit> {
    override fun invoke(loginSuccess: Boolean?) {
        if (host.isResumed) {
            // The argument is force-unwrapped here, so a null value throws whenever the host is
            // resumed.
            if (loginSuccess!!) {
                host.context?.let { context ->
                    FirebaseAnalytics.getInstance(context)
                        .logEvent("browser_login_success", null)
                    AppLogger.logEvent("browser_login_success", null)
                }
            }
        }
        // Visibility follows LoginManager's state, not the argument, so the layouts reflect the
        // session that exists even if this callback reported failure.
        val isLogin = LoginManager.getInstance().isLogin
        AppLogger.instance.log(UpdateLoginStatusLog(isLogin))
        // Show the browser content when logged in, otherwise the login prompt
        if (isLogin) {
            host.binding?.loginLayout?.visibility = View.GONE
            host.binding?.contentLayout?.visibility = View.VISIBLE
        } else {
            host.binding?.loginLayout?.visibility = View.VISIBLE
            host.binding?.contentLayout?.visibility = View.GONE
        }
        host.reload()
    }
}

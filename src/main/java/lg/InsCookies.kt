package lg

import app.config.AppConfig
import login.LoginState

/**
 * The app's Instagram cookies: set once the user is logged in (a non-empty sessionid, as
 * [AppConfig.loginStatus] tells), read from the web view's cookie store through [LoginState].
 * Guess from its callers (ValdeNorFragment): little else is known of this class.
 */
object InsCookies {

    fun isInitialized(): Boolean = AppConfig.getInstance().loginStatus.value == true

    fun getCookie(): String = LoginState.getSession().orEmpty()
}

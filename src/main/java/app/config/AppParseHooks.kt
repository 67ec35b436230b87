package app.config

import app.embed.AppHooks
import app.shared.SharedClient
import app.web.UserAgentConfig
import login.LoginState

/**
 * The app's answers to the parse library's hooks (the library's own defaults are all off): a
 * logged-in session is sent with parses and the explore grid, with the in-app browser's user agent.
 */
internal class AppParseHooks : AppHooks() {

    /** Logged in, as the parse worker logs it ("loginStatus"). */
    override fun enableEmbed() = SharedClient.config?.hasSessionCookie() == true

    /** The explore grid is fetched on the device; the explore tab's own switch is is_use_explore. */
    override fun enableOffline() = true

    /** The site's cookies, sent as the cookie header; a CookieManager failure gives none. */
    override fun getSessionId(): String? = LoginState.getSession()

    /** Empty keeps the default agent, as the browser does when use_default_user_agent is on. */
    override fun getHttpUserAgent(): String = if (UserAgentConfig.useDefaultUserAgent) "" else
        "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"
}

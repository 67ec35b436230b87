package app.web

import app.util.RemoteConfigManager

/** Whether the in-app browser keeps the WebView's own user agent instead of the fixed mobile one. */
object UserAgentConfig {
    val useDefaultUserAgent: Boolean
        get() = RemoteConfigManager.getBoolean("use_default_user_agent")
}

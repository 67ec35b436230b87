package web

import app.web.UserAgentConfig

/** Web settings of the app's pages. */
object WebConfig {
    /** Whether page HTML may be uploaded (remote config is_upload_web_open = 1); set by the main screen. */
    @JvmStatic
    var isUploadWebOpen = false

    /** True keeps the WebView's own user agent; false sets the app's fixed mobile one. */
    val useDefaultUserAgent: Boolean
        get() = UserAgentConfig.useDefaultUserAgent
}

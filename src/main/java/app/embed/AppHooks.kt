package app.embed

import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * Every hook defaults to off, empty or null. With these defaults, reels go through the embed path
 * in EmbedDetector.
 */
open class AppHooks {


    /**
     * The default runs body synchronously on the calling thread.
     */
    open fun runAction(body: () -> Unit) {
        body()
    }

    open fun addParseCode(): Set<Int> {
        return mutableSetOf()
    }

    open fun retryEnable() = false

    open fun test() = false

    open fun enableDebug() = false

    open fun enableEmbed() = false

    open fun enableCache() = false

    open fun enableOffline() = false

    open fun addAdditionHeaders(): Map<String, String>? {
        return mutableMapOf()
    }

    open fun getSessionId(): String? {
        return null
    }

    open fun getDsUserId(): String? {
        return null
    }

    /**
     * Returns "" rather than null when unset, as getLongtitude and getHttpUserAgent also do.
     */
    open fun getLattitude(): String {
        return ""
    }

    open fun getDeviceUuid(): String? {
        return null
    }

    open fun getCsrfToken(): String? {
        return null
    }

    open fun getLongtitude(): String {
        return ""
    }

    open fun getProxyIp(): String? {
        return null
    }

    open fun getPreferredProxy(): String? {
        return null
    }

    open fun getHttpUserAgent(): String {
        return ""
    }

    open fun getCookie(): String? {
        return null
    }

    /**
     * 0 is the default when no timeout is supplied.
     */
    open fun getTimeoutSeconds(): Long {
        return 0
    }

    open fun getUserLink(username: String): String? {
        return null
    }

    /**
     * Whether the server-side parse may be asked after the client parses fail.
     */
    open fun isLoggingEnabled() = false

    /**
     * "min,max" milliseconds between page requests; "" keeps the built-in range.
     */
    open fun getLocale(): String {
        return ""
    }

    /**
     * Address of the parser-error report function; null means no report is sent.
     */
    open fun getProxyUser(): String? {
        return null
    }

    /**
     * Salt of the server-parse request token.
     */
    open fun getTokenSalt(): String {
        return ""
    }

    /**
     * Project, access key and secret of the signed server proxy; null means no proxy request.
     */
    open fun getProjectId(): String? {
        return null
    }

    open fun getAccessValue(): String? {
        return null
    }

    open fun getSecretValue(): String? {
        return null
    }

    companion object {

        var application: Application? = null

        val context: Context?
            get() = application

        /**
         * Every companion call reads whichever instance is current at the time of the call.
         */
        internal var instance: AppHooks = AppHooks()

        var embedHandler: ((Context, String, Bundle?) -> Unit)? = null

        /**
         * Forwards to the current instance's runAction, so an overridden hook takes effect here.
         */
        fun runAction(body: () -> Unit) {
            instance.runAction(body)
        }
    }

}

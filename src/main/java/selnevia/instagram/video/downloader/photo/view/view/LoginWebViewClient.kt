/*
 * Turns the login WebView's page events into login results for WebContainerLayout. On a challenge
 * page it wipes cookies and web storage. On any other page except login and signup, a session
 * found by the shared config leads to a client refresh, analytics events, a parse of the
 * container's source URL and a listener call on the UI thread. Load errors on the site root and
 * requests to the login ajax endpoint are only reported and never change what the WebView loads.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.firebase.analytics.FirebaseAnalytics
import app.shared.SharedClient
import ad.parsett.InsParseManager
import urls.UrlMatcher
import java.util.regex.Pattern
import logging.AppLogger

class LoginWebViewClient(private val container: WebContainerLayout): WebViewClient() {

    /**
     * Built as a Function0 so it can be passed to AppLogger.log instead of a ready message. The
     * cookie is read and parsed inside invoke, and the result is only text for the log. The
     * private constructor leaves the companion's instance as the single object.
     */
    private class LoginStateCheck private constructor(): Function0<Any> {

        override fun invoke(): String {
            val cookie = try {
                CookieManager.getInstance().getCookie("https://www.instagram.com/")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            // logged in when the cookie carries a non-empty session id
            var isLogin = false
            // getCookie yields null when the site has no cookies, and the catch yields an empty
            // string, so both count as not logged in.
            if (!cookie.isNullOrEmpty()) {
                // The group captures the session id value up to the next ';' or the end of the
                // cookie string.
                val matcher = Pattern.compile("(?:.*;\\s*)?sessionid=([^;]*).*").matcher(cookie)
                if (matcher.matches()) {
                    // For example, "csrftoken=a; sessionid=xyz; ds=1" yields "xyz" and counts as
                    // logged in, while "sessionid=; x=1" yields an empty group and does not.
                    val sessionId = matcher.group(1)
                    if (sessionId != null && sessionId.isNotEmpty()) {
                        isLogin = true
                    }
                }
            }
            return "WebContainer:: onPageFinished: isLogin: $isLogin"
        }

        companion object {
            val instance = LoginStateCheck()
        }
    }

    /**
     * Any page other than challenge, login or signup can complete the login. If the cookie holds
     * a session, the shared client is refreshed, the login is reported and the container is
     * dismissed.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val logger = AppLogger
        logger.log { "WebContainer:: onPageFinished: WebContainerLayout.onPageFinished: $url" }

        // On a challenge page every cookie and all web storage are removed, so nothing from that
        // session stays in the WebView.
        if (url?.contains("/challenge/") == true) {
            try {
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                cookieManager.removeSessionCookies(null)
                cookieManager.removeAllCookies(null)
                cookieManager.flush()

                val storage = WebStorage.getInstance()
                storage.deleteAllData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (url?.contains("/accounts/login") != true && url?.contains("/accounts/signup") != true) {
            // A null url also lands here, because each null-safe check only excludes a result of
            // true.
            logger.log(LoginStateCheck.instance)
            // This decision rests on the shared config's cookie check.
            if (SharedClient.config?.hasSessionCookie() == true) {
                SharedClient.getClient().refreshState()
                // Reporting and the listener run only while an activity is set on the container
                // and is not finishing. Otherwise nothing is reported and the listener is not
                // called.
                if (container.activity?.isFinishing == false) {
                    val context = container.context
                    val isLoggedIn = SharedClient.getClient().cached
                    FirebaseAnalytics.getInstance(context).setUserProperty("is_ins_login", isLoggedIn.toString())

                    val bundle = Bundle().apply {
                        // The type is story when UrlMatcher treats the finished URL as a story
                        // page. A null url is checked as an empty string.
                        putString("type", if (UrlMatcher.isStory(url ?: "")) "story" else  "other")
                    }
                    container.context?.let {
                        FirebaseAnalytics.getInstance(it).logEvent("ins_login_succ", bundle)
                        logger.logEvent("ins_login_succ", bundle)
                    }
                    val strUrl = container.sourceUrl
                    // A pending source URL is handed to InsParseManager after the login. A null or
                    // empty value skips the parse.
                    if (!strUrl.isNullOrEmpty()) {
                        InsParseManager.parse(strUrl)
                    }
                    container.activity?.runOnUiThread { container.loginListener?.onLoginSuccess() }
                }
            }
        }
        // Runs after every finished page, including challenge and login pages.
        CookieManager.getInstance().flush()
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // Only failures of the exact root URL are reported. A connection error sends both the
        // network-error event and the general error event.
        if (failingUrl == "https://www.instagram.com/") {
            if (errorCode == ERROR_CONNECT) {
                val context = container.context
                context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("ins_login_networkError", null)
                    AppLogger.logEvent("ins_login_networkError", null)
                }
            }
            val context = container.context
            val bundle = Bundle()
            bundle.putString("real_cause", "onReceivedError[errorCode=$errorCode], ${description?:""}")
            context?.let {
                FirebaseAnalytics.getInstance(it).logEvent("ins_login_error", bundle)
                AppLogger.logEvent("ins_login_error", bundle)
            }
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, response)
        val urlObj = request?.url
        if ("https://www.instagram.com/" == urlObj?.toString()) {
            // When the response is null, the reported code is -999.
            val errorCode = response?.statusCode ?: -999
            val context = container.context
            val bundle = Bundle()
            bundle.putString("real_cause", "onReceivedHttpError, errorCode=$errorCode")
            context?.let {
                FirebaseAnalytics.getInstance(it).logEvent("ins_login_error", bundle)
                AppLogger.logEvent("ins_login_error", bundle)
            }
        }
    }

    /**
     * WebView calls this for each request, off the UI thread. A request to the login ajax endpoint
     * is counted as a login click, and returning the superclass result lets the WebView load every
     * request itself.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val urlObj = request?.url
        if ("https://www.instagram.com/accounts/login/ajax/" == urlObj?.toString()) {
            val context = container.context
            context?.let {
                FirebaseAnalytics.getInstance(it).logEvent("ins_site_login_click", null)
                AppLogger.logEvent("ins_site_login_click", null)
            }
        }
        return super.shouldInterceptRequest(view, request)
    }
}

/*
 * Hosts the login WebView inside an inflated layout whose title shows the login URL. loadLoginPage
 * builds and configures the WebView once, attaches LoginWebViewClient and ProgressWebChromeClient
 * to this container, and loads the site root on every call. The client reads activity, sourceUrl
 * and loginListener from this object when a page finishes, so the caller sets them. With a null
 * activity, a login is not reported.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.download.ToastUtils
import rating.ProgressWebChromeClient
import selnevia.instagram.video.downloader.photo.R
import web.WebConfig
import app.binding.WebProgressBinding
import androidx.databinding.DataBindingUtil
import app.util.RemoteConfigManager

class WebContainerLayout(context: Context, set: AttributeSet) : ConstraintLayout(context, set) {

    // in_vip_fragment holds the top bar, site text, progress bar and web frame (WebPageBinding2).
    val dataBinding: WebProgressBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.in_vip_fragment, this, true)
    var activity: Activity? = null
    private var webView: WebView? = null
    var sourceUrl: String? = null
    var loginListener: LoginListener? = null

    init {
        val builder = SpannableStringBuilder(RemoteConfigManager.getString("instagram_login_url", "https://www.instagram.com/"))
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.webSiteGreen)), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        dataBinding.tvTitle.text = builder
    }

    fun loadLoginPage() {
        if (webView == null) {
            var webView: WebView? = null
            @Suppress("DEPRECATION")
            try {
                // API 21 and 22 get LollipopFixedWebView, and every other version gets
                // InstaWebView. If construction throws, webView stays null.
                webView = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                    LollipopFixedWebView(context)
                } else {
                    InstaWebView(context)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // With no WebView, a toast is shown unless the context is a finishing activity. The
            // field stays null, so a later call tries again and the final loadUrl does nothing.
            if (webView == null) {
                val currentContext = context
                if (currentContext != null && !(currentContext is Activity && currentContext.isFinishing)) {
                    val toast = Toast.makeText(currentContext, "No WebView installed", Toast.LENGTH_SHORT)
                    ToastUtils.showSafely(toast)
                }
            } else {
                this.webView = webView
                val frameLayout = dataBinding.flWeb
                // Clears the frame first so only the new WebView fills it.
                frameLayout.removeAllViews()
                val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                @Suppress("DEPRECATION")
                frameLayout.addView(webView, params)

                val webSettings = webView.settings
                // Pages loaded from file URLs may not read other files or origins, while
                // JavaScript and DOM storage stay on for the login page. Mixed content is never
                // loaded, as set below.
                webSettings.allowFileAccessFromFileURLs = false
                webSettings.allowFileAccess = true
                webSettings.allowContentAccess = true
                webSettings.allowUniversalAccessFromFileURLs = false
                webSettings.javaScriptEnabled = true
                webSettings.databaseEnabled = true
                webSettings.domStorageEnabled = true
                webSettings.mediaPlaybackRequiresUserGesture = true
                webSettings.useWideViewPort = false
                // The fixed user agent is set only when WebConfig.useDefaultUserAgent is false. Otherwise the
                // WebView default stays.
                val UA = if (!WebConfig.useDefaultUserAgent) "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36" else null
                if (UA != null) {
                    webSettings.userAgentString = UA
                }
                webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
                webView.webViewClient = LoginWebViewClient(this)
                webView.webChromeClient = ProgressWebChromeClient(this)
            }
        }
        // Runs on every call, so calling again reloads the root page in the existing WebView.
        webView?.loadUrl("https://www.instagram.com/")
    }

    interface LoginListener {
        fun onLoginSuccess()
    }
}

/*
 * Hosts an in-app WebView page with back, forward and refresh controls, a network-error panel and
 * a media-detection call. The WebView is built lazily by setupWebViewIfNeed, which is reached from
 * loadUrl, onResume and an idle handler queued in onViewCreated; whichever runs first builds it,
 * and the others return early. pendingParseUrl is shared state: parseUrl sets it, setup loads it
 * first if present, and the nested client's onPageFinished clears it and runs the detection call
 * once that exact URL finishes. The client also injects an asset script on every page start,
 * retries failed root loads, and hands non-web schemes to other apps.
 */
package app.browser3

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.FirebaseAnalytics
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import selnevia.instagram.video.downloader.photo.view.view.InstaWebView
import selnevia.instagram.video.downloader.photo.view.view.LollipopFixedWebView
import app.ads.AdPlacementManager
import app.binding.WebBrowserBinding
import app.browser.BrowserJsBridge
import app.browser.DestroyLog
import app.drawer.DrawerClickListener
import androidx.databinding.DataBindingUtil
import app.dispatch.TaskRunnable
import app.home.TrendingViewModel
import app.shared.SharedClient
import app.util.RemoteConfigManager
import app.config.AppConfig
import app.web.UserAgentConfig
import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.regex.Pattern

/**
 * Acts as its own click listener; onClick routes the back, forward and refresh buttons and the
 * error panel's refresh text by view id.
 */
class BrowserFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView, so every access is null-safe; calls made before inflation leave the UI
     * untouched.
     */
    var binding: WebBrowserBinding? = null
    /**
     * Stays null until setupWebViewIfNeed succeeds; that null check is what makes setup run only
     * once.
     */
    var webView: WebView? = null
    var jsBridge: BrowserJsBridge? = null
    /**
     * Counts reloads triggered by errors on the site root URL; the client retries while it is
     * below 3. It only ever increases.
     */
    private var retryCount = 0

    /**
     * Registered with observeForever, so it fires whatever the lifecycle state until onDestroy
     * removes it; true reloads and hides the error panel, false hides the WebView and shows the
     * panel.
     */
    private val loginStatusObserver = Observer<Boolean> { state ->
        AppLogger.log(NetworkStatusLog(state))
        if (state) refresh() else showErrorView()
    }

    /**
     * If setup cannot run (no context) or WebView construction throws, webView stays null and the
     * URL is dropped. On a first call, setup loads the pending or login URL itself, and then this
     * URL is loaded, in that order.
     */
    fun loadUrl(url: String): Unit {
        AppLogger.log { "Browser:: load: url: $url" }
        if (webView == null) {
            setupWebViewIfNeed()
        }
        webView?.loadUrl(url)
    }

    /**
     * Opens url in the browser page; with autoParse the detection script collects the page's media
     * once the page has loaded.
     */
    fun parseUrl(url: String, autoParse: Boolean) {
        AppLogger.log { "Browser:: parseUrl: url: $url, autoParse: $autoParse" }
        // Set before loading so that setup, if it runs now, starts with this URL and
        // onPageFinished can match it; passing false clears any earlier pending URL.
        pendingParseUrl = if (autoParse) url else null
        loadUrl(url)
    }

    /** The url whose media is collected when its page finishes loading. */
    var pendingParseUrl: String? = null

    /**
     * Shared by the toolbar, the login observer and the error retry path; with no WebView yet,
     * only the error panel is hidden.
     */
    private fun refresh() {
        AppLogger.log { "Browser:: reload: " }
        webView?.visibility = View.VISIBLE
        binding?.llNetworkError?.visibility = View.INVISIBLE
        webView?.reload()
    }

    private fun setupWebViewIfNeed(): Unit {
        AppLogger.log { "Browser:: setupWebViewIfNeed: " }
        // Returns while the fragment has no context; the later onResume or idle-handler call tries
        // again.
        val context = context ?: return
        if (webView != null) return
        val webView = try {
            // API 21 and 22 get LollipopFixedWebView; any exception from construction aborts setup
            // with webView still null, so a later call can retry.
            if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
                LollipopFixedWebView(context)
            } else {
                InstaWebView(context)
            }
        } catch (t: Exception) {
            t.printStackTrace()
            return
        }
        // Clears the container first so only one WebView is attached to it.
        binding?.flWeb?.removeAllViews()
        binding?.flWeb?.addView(webView)
        // JavaScript and DOM storage are on; file URLs may not reach other files or origins, and
        // HTTP content on HTTPS pages is blocked.
        webView.settings.apply {
            allowFileAccessFromFileURLs = false
            allowFileAccess = true
            allowContentAccess = true
            allowUniversalAccessFromFileURLs = false
            javaScriptEnabled = true
            databaseEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = true
            useWideViewPort = false
            // Unless the config asks for the default, a fixed mobile user-agent string replaces
            // the WebView's own.
            if (!UserAgentConfig.useDefaultUserAgent) {
                userAgentString = "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"
            }
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            // Third-party cookies are enabled for this WebView; the cookie store is flushed in
            // onPageFinished.
            CookieManager.getInstance().apply {
                setAcceptThirdPartyCookies(webView, true)
                setAcceptThirdPartyCookies(webView, true)
            }
        }
        webView.webViewClient = BrowserWebViewClient(context = context, webView = webView, fragment = this)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                AppLogger.log { "Browser:: onConsoleMessage: ${consoleMessage?.message()}" }
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                AppLogger.log { "Browser:: onProgressChanged: newProgress: $newProgress" }
                // Arrow state is recomputed only when progress reaches 100.
                if (newProgress >= 100) updateStatus(view)
                binding?.webProgressBar?.setProgress(newProgress)
            }
        }
        // The cast requires the host activity to be MainActivity and is outside the try, so
        // another host throws here. The bridge is visible to page scripts as ADAPTATION_HOLDER.
        val jsBridge = BrowserJsBridge(activity as MainActivity, webView)
        this.jsBridge = jsBridge
        webView.addJavascriptInterface(jsBridge, "ADAPTATION_HOLDER")
        // Assigned only after the client and bridge are in place, so the next loadUrl finds a
        // ready WebView instead of re-entering setup.
        this.webView = webView
        // Loads the pending parse URL if set, otherwise the remote-config login URL, defaulting to
        // the site root.
        loadUrl(pendingParseUrl ?: RemoteConfigManager.getString("instagram_login_url", "https://www.instagram.com/"))
        // A login counts when the root cookie has a non-empty sessionid value: for "a=1;
        // sessionid=xyz; b=2" the group is "xyz" and the result is true, while "sessionid=;" gives
        // an empty group and false. Any exception counts as not logged in.
        val isLoginWithOldBrowser: Boolean = try {
            val cookie = CookieManager.getInstance().getCookie("https://www.instagram.com/")
            (cookie ?: "").isNotEmpty() && Pattern.compile(".*sessionid=([^;]*).*").matcher(cookie).let { m -> m.matches() && (m.group(1) ?: "").isNotEmpty() }
        } catch (t: Exception) {
            t.printStackTrace()
            false
        }
        // Recorded as the string "true" or "false".
        FirebaseAnalytics.getInstance(context).setUserProperty("is_ins_login", isLoginWithOldBrowser.toString())
    }

    private fun showErrorView(): Unit {
        webView?.visibility = View.INVISIBLE
        binding?.llNetworkError?.visibility = View.VISIBLE
    }

    /**
     * With a null view, both arrows are disabled and dimmed to 30% opacity.
     */
    private fun updateStatus(view: WebView?): Unit {
        AppLogger.log { "Browser:: updateStatus: " }
        val canGoBack = view != null && view.canGoBack()
        binding?.ivBack?.apply {
            isEnabled = canGoBack
            alpha = if (canGoBack) 1.0f else 0.3f
        }
        val canGoForward = view != null && view.canGoForward()
        binding?.ivForward?.apply {
            isEnabled = canGoForward
            alpha = if (canGoForward) 1.0f else 0.3f
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> webView?.goBack()
            R.id.ivForward -> webView?.goForward()
            R.id.ivRefresh, R.id.tvRefresh -> refresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<WebBrowserBinding>(inflater, R.layout.fragment_browser, container, false)
        this.binding = binding
        ViewModelProvider(this).get(TrendingViewModel::class.java)
        return binding.root
    }

    /**
     * Teardown order: close the bridge's dialogs, stop observing login status, then detach the
     * WebView from its parent before destroying it. Any exception during WebView teardown is
     * printed and ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        val jsBridge = jsBridge
        if (jsBridge != null) {
            AppLogger.log(DestroyLog)
            jsBridge.dismissDialog()
            jsBridge.dismissSelectDialog()
        }
        AppConfig.getInstance().loginStatus.removeObserver(loginStatusObserver)
        val webView = webView
        if (webView != null) {
            try {
                (webView.parent as? ViewGroup)?.removeView(webView)
                webView.apply {
                    stopLoading()
                    settings.javaScriptEnabled = false
                    clearHistory()
                    clearView()
                    removeAllViews()
                    destroy()
                }
            } catch (t: Exception) {
                t.printStackTrace()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    /**
     * Setup here races the idle handler queued in onViewCreated; whichever runs first builds the
     * WebView.
     */
    override fun onResume() {
        super.onResume()

        webView?.onResume()

        AppConfig.getInstance().update()

        if (activity != null) {
            setupWebViewIfNeed()
        }

        // Same sessionid check as in setup; when it passes, the browser_int_ad placement is
        // prepared on every resume.
        val isLoginWithOldBrowser: Boolean = try {
            val cookie = CookieManager.getInstance().getCookie("https://www.instagram.com/")
            (cookie ?: "").isNotEmpty() && Pattern.compile(".*sessionid=([^;]*).*").matcher(cookie).let { m -> m.matches() && (m.group(1) ?: "").isNotEmpty() }
        } catch (t: Exception) {
            t.printStackTrace()
            false
        }
        if (isLoginWithOldBrowser) {
            AdPlacementManager.prepareAd(placement = "browser_int_ad")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppConfig.getInstance().update()
        // Only an explicit true counts; a null value is treated as unavailable and shows the error
        // panel.
        val isAvailable = AppConfig.getInstance().loginStatus.value == true
        AppLogger.log(NetworkStatusLog(isAvailable))
        if (!isAvailable) showErrorView() else refresh()
        AppConfig.getInstance().loginStatus.observeForever(loginStatusObserver)
        // On first creation webView is still null here, so both arrows start disabled.
        updateStatus(webView)
        binding?.ivBack?.setOnClickListener(this)
        binding?.ivForward?.setOnClickListener(this)
        binding?.ivRefresh?.setOnClickListener(this)
        binding?.tvRefresh?.setOnClickListener(this)
        binding?.ivMenu?.setOnClickListener(DrawerClickListener(this))
        // Swap the navigation arrows for right-to-left layouts
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            binding?.ivBack?.setImageResource(R.drawable.ic_web_forward)
            binding?.ivForward?.setImageResource(R.drawable.ic_web_backward)
        }
        // Returning false removes the idle handler after one run, so setup is attempted once when
        // the main queue next goes idle.
        Looper.myQueue().addIdleHandler { setupWebViewIfNeed(); false }
    }

    /**
     * Holds the owning fragment so callbacks can read and write its pendingParseUrl and retryCount
     * directly.
     */
    class BrowserWebViewClient(
        private val context: Context,
        private val webView: WebView,
        private val fragment: BrowserFragment
    ) : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?): Unit {
            super.onPageFinished(view, url)
            AppLogger.log { "Browser:: onPageFinished: url: $url" }
            CookieManager.getInstance().flush()
            // Matching is exact string equality, so a load that finishes on a different URL leaves
            // pendingParseUrl set. The script guard skips the call when the page defines no
            // detectCurrentPost.
            if (url != null && url == fragment.pendingParseUrl) {
                fragment.pendingParseUrl = null
                webView.evaluateJavascript("javascript:window.detectCurrentPost && window.detectCurrentPost()", null)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            AppLogger.log { "Browser:: onPageStarted: url: $url" }

            url ?: return

            // Reads the adaptation script off the main thread and injects it on the main handler
            GlobalScope.launch(Dispatchers.IO) {
                // Reads the asset in 8 KB chunks until read returns -1; use closes the stream even
                // if a read throws. toString decodes with the platform default charset.
                val input = context.resources.assets.open("js/adaptation_synerix.js")
                val buffer = ByteArrayOutputStream()
                val data = ByteArray(8 * 1024)
                var count: Int
                input.use {
                    do {
                        count = input.read(data)
                        if (count != -1) buffer.write(data, 0, count)
                    } while (count != -1)
                }
                val js = buffer.toString()
                with(buffer) { close() }

                // If App.instance or its handler is null, nothing is posted. Injection happens on
                // every page start, so a page that starts several times gets the script several
                // times.
                App.instance?.mainHandler?.post(TaskRunnable(webView, js))
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // The error description and code need API 23, so older versions skip this log line.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppLogger.error { "Browser:: onReceivedError: ${error?.description}(${error?.errorCode})[${request?.url}]" }
            }
            // Only failures of the exact site root URL are handled. Counts 0, 1 and 2 each reload
            // and then increment, so the fourth such error shows the error panel; the log prints
            // the count before the increment.
            if (request?.url?.toString() == "https://www.instagram.com/") {
                when {
                    fragment.retryCount < 3 -> {
                        fragment.refresh()
                        AppLogger.log { "Browser:: onReceivedError: retryTimes=${fragment.retryCount}, retry" }
                        ++fragment.retryCount
                    }
                    else -> {
                        fragment.showErrorView()
                        AppLogger.log { "Browser:: onReceivedError: retryTimes=${fragment.retryCount}, error show" }
                    }
                }
            }
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Every HTTP error, subresources included, logs one browser_exception event with the
            // status code (-1 if absent) and the current page URL, not the failing resource's URL.
            val bundle: Bundle = Bundle()
            bundle.putInt("reason", errorResponse?.statusCode ?: -1)
            bundle.putString("link", view?.url ?: "")
            FirebaseAnalytics.getInstance(context).logEvent("browser_exception", bundle)
            AppLogger.log { "logEvent: browser_exception, bundle: $bundle" }
            AppLogger.log { "Browser:: onReceivedHttpError: errorResponse: ${errorResponse?.statusCode}" }
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            AppLogger.log { "Browser:: shouldInterceptRequest: " }
            // WebView calls this on a background thread for each resource, so refreshState runs
            // off the main thread; the request itself gets default handling.
            SharedClient.getClient().refreshState()
            return super.shouldInterceptRequest(view, request)
        }

        /**
         * Always returns true, so the WebView never navigates on its own: http and https URLs are
         * loaded through loadUrl on the same WebView, other schemes open in an activity that
         * resolves ACTION_VIEW, and if none resolves nothing happens. Null requests or URLs are
         * also consumed.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (request != null) {
                val url = request.url?.toString()
                if (url != null) {
                    val webView = webView
                    val context = context
                    AppLogger.log { "Browser:: shouldOverrideUrlLoading: request?.url: $url" }
                    when {
                        url.startsWith("http:") || url.startsWith("https:") -> webView.loadUrl(url)
                        else -> {
                            val intent = Intent(Intent.ACTION_VIEW, request.url)
                            if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_ALL) != null) {
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                context.startActivity(intent)
                            }
                        }
                    }
                }
            }
            return true
        }
    }
}

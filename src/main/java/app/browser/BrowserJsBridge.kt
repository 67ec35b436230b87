/*
 * Receives calls from page JavaScript through the @JavascriptInterface methods and turns them into
 * log entries, one analytics event, or work posted to the app's main handler. Each log message is
 * a small () -> String class or object, so its text is built only when invoke runs. Page data
 * comes in through sendDataJson, startReceiveData, sendBlobData and endReceiveData, and
 * loadLocalJsFile reads a bundled script on the IO dispatcher. Those paths pass their data,
 * together with this bridge, to runnables posted on the main handler. The bridge holds the state
 * those runnables and the dismiss methods share: the selection dialog, the parsed media bean, a
 * plain alert dialog and a one-shot report flag.
 */
package app.browser

import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.emoji2.text.f_2
import app.browser2.BrowserSelectDialog
import app.clipboard.ClipboardHelper
import logging.AppLogger
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.data.BrowserMediaBean
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.ByteArrayOutputStream

@Suppress("UNUSED_PARAMETER")
class BrowserJsBridge(val activity: MainActivity, val webView: WebView) {
    /**
     * Selection dialog kept between calls; dismissSelectDialog closes it and clears this
     * reference.
     */
    var selectMediaDialog: BrowserSelectDialog? = null
    /**
     * Parsed media kept for the posted runnables; SendDataJsonMediaBeanLog reads it only when its
     * message is built.
     */
    var mediaBean: BrowserMediaBean? = null

    @JavascriptInterface
    fun printJsConsoleLog(content: String?) {
        AppLogger.eventBus.log(PrintJsConsoleLogMessage(content))
    }

    /**
     * Captures content now and formats it only on invoke; a null content prints as "null".
     */
    class PrintJsConsoleLogMessage(val content: String?) : () -> String {
        override fun invoke(): String {
            return "Browser:: printJsConsoleLog: content: $content"
        }
    }

    @JavascriptInterface
    fun postParseEnd() {
        AppLogger.eventBus.log(PostParseEndLog)
    }

    /**
     * 上报数据
     */
    var reported = false

    @JavascriptInterface
    fun reportError(species: String?) {
        // Only the first failure per bridge instance is reported, because the flag is set before
        // logging; later calls do nothing, even with another species. The same bundle, species
        // plus the WebView's current url, goes to both Firebase Analytics and AppLogger.
        if (!reported) {
            reported = true
            val bundle = bundleOf("species" to species)
            bundle.putString("site", webView.url)
            FirebaseAnalytics.getInstance(activity).logEvent("browser_parse_exception", bundle)
            AppLogger.logEvent("browser_parse_exception", bundle)
        }
    }

    @JavascriptInterface
    fun warn(t: String?, msg: String) {
        AppLogger.eventBus.log(WarnLog(t, msg))
    }

    class WarnLog(val type: String?, val msg: String) : () -> String {
        override fun invoke(): String {
            return "Browser:: warn: $type, $msg"
        }
    }

    @JavascriptInterface
    fun checkClipboard() {
        AppLogger.eventBus.log(CheckClipboardLog)
        // The clipboard is examined only while the pager shows index 1; a null binding or pager
        // makes this false, and the call ends.
        val isBrowserPage = activity.binding?.pager?.currentItem == 1
        if (isBrowserPage) {
            val lastText = ClipboardHelper.lastText
            // A null clipboard read is compared as an empty string, so only text that differs from
            // ClipboardHelper.lastText goes on.
            val newText = ClipboardHelper.read(activity)?.toString() ?: ""
            if (lastText == newText) {
                return
            }
            AppLogger.eventBus.log(ClipboardChangedLog)
            // Posts the same runnable type as endReceiveData, with 1 instead of 0; a missing App
            // instance or handler drops the post without error.
            App.instance?.mainHandler?.post(BrowserActionRunnable(this, 1))
        }
    }

    object CheckClipboardLog : () -> String {
        override fun invoke(): String {
            return "Browser:: checkClipboard: "
        }

    }

    object ClipboardChangedLog : () -> String {
        override fun invoke(): String {
            return "Browser:: checkClipboard: 剪贴板发生变化了"
        }

    }

    object PostParseEndLog : () -> String {
        override fun invoke(): String {
            return "Browser:: postParseEnd: "
        }

    }

    object LoadLocalJsLog : () -> String {
        override fun invoke(): String {
            return "Browser:: loadLocalJsFile: "
        }

    }

    @JavascriptInterface
    fun loadLocalJsFile() {
        AppLogger.eventBus.log(LoadLocalJsLog)
        // The asset read runs on the IO dispatcher, away from the calling thread, and the
        // resulting text is posted back through the main handler.
        GlobalScope.launch(Dispatchers.IO) {
            val assetManager = activity.resources.assets
            val byteArrayOutputStream = ByteArrayOutputStream()
            val buffer = ByteArray(8192)
            val inputStream = assetManager.open("js/detect_ins.js")

            var bytesRead: Int
            // use closes the stream even if a read throws.
            inputStream.use {
                // Each read fills at most 8192 bytes and only bytesRead of them are copied; -1 at
                // end of stream ends the loop.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    byteArrayOutputStream.write(buffer, 0, bytesRead)
                }
            }

            // Bytes are decoded with the platform default charset.
            val ret = byteArrayOutputStream.toString()
            byteArrayOutputStream.close()

            // Passes 1 where sendDataJson passes 0 to the same runnable type.
            App.instance?.mainHandler?.post(BrowserMediaParseRunnable(this@BrowserJsBridge, ret, 1))
        }
    }

    @JavascriptInterface
    fun userChangePage(curUrl: String) {
        AppLogger.eventBus.log(UserChangePageLog(curUrl))
    }

    class UserChangePageLog(val curUrl: String) : () -> String {
        override fun invoke(): String {
            return "Browser:: userChangePage: curUrl: $curUrl"
        }

    }

    @JavascriptInterface
    fun sendDataJson(dataJson: String?) {
        AppLogger.eventBus.log(SendDataJsonLog(dataJson))
        // A null payload is only logged and never posted.
        if (dataJson != null) {
            App.instance?.mainHandler?.post(BrowserMediaParseRunnable(this, dataJson, 0))
        }
    }

    class SendDataJsonLog(val dataJson: String?) : () -> String {
        override fun invoke(): String {
            return "Browser:: sendDataJson: dataJson: $dataJson"
        }

    }

    /**
     * Keeps the bridge rather than the bean itself, so the logged value is whatever mediaBean
     * holds when invoke runs.
     */
    class SendDataJsonMediaBeanLog(val bridge: BrowserJsBridge) : () -> String {
        override fun invoke(): String {
            return "Browser:: sendDataJson: mediaBean: ${bridge.mediaBean}"
        }
    }

    /**
     * Like SendDataJsonMediaBeanLog, reads selectMediaDialog at invoke time.
     */
    class SendDataJsonDialogLog(val bridge: BrowserJsBridge) : () -> String {
        override fun invoke(): String {
            return "Browser:: sendDataJson: selectMediaDialog: ${bridge.selectMediaDialog}"

        }
    }

    class SendDataJsonItemLog(val itemData: BrowserMediaBean.MediaItemData) : () -> String {
        override fun invoke(): String {
            return "Browser:: sendDataJson: itemData: $itemData"
        }
    }

    @JavascriptInterface
    fun sendEventAgent(jsonData: String) {
        AppLogger.eventBus.log(SendEventAgentLog(jsonData))
    }

    class SendEventAgentLog(val jsonData: String) : () -> String {
        override fun invoke(): String {
            return "Browser:: sendEventAgent: jsonData: $jsonData"
        }
    }

    @JavascriptInterface
    fun onDumpWebContent(content: String) {

    }

    @JavascriptInterface
    fun sendBlobData(data: String?, sourceUrl: String?) {
        // Only the source url is logged; the data string stays out of the log.
        AppLogger.eventBus.log(SendBlobDataLog(sourceUrl))
        // The data and url are handed, with this bridge, to the main handler instead of being
        // handled on the JavaScript call's thread.
        App.instance?.mainHandler?.post(f_2(this, sourceUrl, data))
    }

    class SendBlobDataLog(val sourceUrl: String?) : () -> String {
        override fun invoke(): String {
            return "Browser:: sendBlobData: sourceUrl: $sourceUrl"
        }
    }

    @JavascriptInterface
    fun endReceiveData() {
        AppLogger.eventBus.log(EndReceiveDataLog)
        // Posts the same runnable type as checkClipboard, with 0 instead of 1.
        App.instance?.mainHandler?.post(BrowserActionRunnable(this, 0))
    }

    object EndReceiveDataLog : () -> String {
        override fun invoke(): String {
            return "Browser:: endReceiveData: "
        }

    }

    @JavascriptInterface
    fun receiveJsParseResult(resultJson: String?) {
        AppLogger.eventBus.log(ReceiveJsParseResultLog(resultJson))
    }

    class ReceiveJsParseResultLog(val resultJson: String?) : () -> String {
        override fun invoke(): String {
            return "Browser:: receiveJsParseResult: resultJson: $resultJson"
        }

    }

    @JavascriptInterface
    fun startReceiveData(userProfile: String?, collectNum: Int, isStory: Boolean) {
        AppLogger.eventBus.log(StartReceiveDataLog(collectNum, isStory, userProfile))
        // A null profile leaves profileJson null, so headUrl, userName and describe all end up
        // null.
        val profileJson = if (userProfile != null) JSONObject(userProfile) else null

        // optString gives empty text for a missing key, which nullIfEmpty turns into null; e.g.
        // {"userName":"a"} yields userName "a" with headUrl and describe null.
        val headUrl = nullIfEmpty(profileJson?.optString("headUrl"))
        val userName = nullIfEmpty(profileJson?.optString("userName"))
        val describe = nullIfEmpty(profileJson?.optString("describe"))

        // collectNum and isStory pass unchanged to BrowserSelectShowRunnable.
        App.instance?.mainHandler?.post(BrowserSelectShowRunnable(
            this, headUrl, userName, describe, collectNum, isStory))
    }

    class StartReceiveDataLog(
        val collectNum: Int,
        val isStory: Boolean,
        val userProfile: String?,
    ) : () -> String {
        override fun invoke(): String {
            return "Browser:: startReceiveData: collectNum: $collectNum, isStory: $isStory, userProfile: $userProfile"
        }

    }

    object StartReceiveDataExecJsLog : () -> String {
        override fun invoke(): String {
            return "Browser:: startReceiveData: 执行JS代码"
        }
    }

    fun dismissSelectDialog() {
        AppLogger.eventBus.log(DismissSelectDialogLog)
        val dialog = selectMediaDialog
        // onCloseComplete runs only for a dialog that is still showing; the reference is cleared
        // either way.
        if (dialog != null && dialog.isShowing) {
            dialog.onCloseComplete()
        }
        selectMediaDialog = null
    }

    object DismissSelectDialogLog : () -> String {
        override fun invoke(): String {
            return "Browser:: dismissSelectDialog: "
        }
    }

    var dialog: AlertDialog? = null
    /**
     * Works on the separate dialog field: dismisses it only if it is showing, then clears the
     * reference either way.
     */
    fun dismissDialog() {
        val d = dialog
        if (d != null && d.isShowing) {
            d.dismiss()
        }
        dialog = null
    }

    /**
     * TextUtils.isEmpty is true for null and for zero length, so both return null; any other text,
     * even spaces only, comes back unchanged.
     */
    fun nullIfEmpty(text: String?): String? {
        return if (TextUtils.isEmpty(text)) {
            null
        } else {
            text
        }
    }
}

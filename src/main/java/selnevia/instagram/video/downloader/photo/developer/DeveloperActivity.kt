/*
 * Acts as a developer test screen whose public methods, each taking a View like a layout click
 * handler, open the app's dialogs and screens or toggle debug settings. Most dialogs are shown
 * through CapacityUtils.show. The companion flags start false and live in memory only, and they
 * and ServerProxyConfig.enabled are flipped in place. The interstitial switch and the test ad
 * country and request URL are saved in the common_sp preferences, and the ad values are also
 * cached in DialogKeys. Toggles confirm the new state with a short toast, which is skipped once
 * the activity is finishing.
 */
package selnevia.instagram.video.downloader.photo.developer

import app.ui.dialog.DialogKeys
import app.ui.dialog.EditDialog
import analytics.AnalyticsEvent
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.ui.BaseActivity
import purchaseagent.PurchaseAgent as AdManager
import app.click.ClickRouter
import app.download.ToastUtils
import com.google.firebase.analytics.FirebaseAnalytics
import app.util.FeedbackSubmitter
import app.link.detect.CancelButtonListener as OkButtonListener
import app.util.RemoteConfigManager
import app.browser2.BrowserGuideDialog
import app.browser2.ChooseFolderDialog
import app.browser2.FeedbackDialog
import app.browser2.LoginInvalidationDialog
import app.browser2.NeedVpnDialog
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.ui.privacy.TRStoragePermissionActivity
import selnevia.instagram.video.downloader.photo.view.activity.VipActivity
import logging.AppLogger
import app.nps.NpsDialog
import parser.proxy.ServerProxyConfig
import rating.AnimatedRatingDialog
import rating.RatingDialog
import app.util.CapacityUtils
import vip.VipDialog

class DeveloperActivity : BaseActivity() {
   /**
    * Process-wide flags that nothing here saves, so a new process brings them back to false.
    */
   companion object{
       var serverParseTestEnabled = false
       var mockJpEnabled = false
   }
    fun testScore(view: View) {
        // A remote config value of 0 gives RatingDialog with the dialog_score layout. Any other
        // value gives AnimatedRatingDialog, whose flag is true only for 2, so 1 or 3 pass false.
        val value = RemoteConfigManager.instance.getLong("rate_dialog_style")
       val curl = if (value == 0L) {
           RatingDialog(this, R.layout.dialog_score)
       }else{
           AnimatedRatingDialog(this, value == 2L)
       }
        CapacityUtils.show(curl)
    }
    fun testStorage(view: View) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.storage_not_enough)
                .setPositiveButton(R.string.ok, OkButtonListener)
        val dialog = builder.create()
        CapacityUtils.show(dialog)
        // Marks is_storage_show as true in common_sp once the dialog has been shown.
        getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putBoolean("is_storage_show", true).apply()
    }
    fun testVpnDialog(view: View) {
        CapacityUtils.show(NeedVpnDialog(this))
    }
    fun browserTipDialog(view: View) {
        CapacityUtils.show(BrowserGuideDialog(this, ClickRouter(this)))
    }
    fun testFB(view: View) {
        val dialog = FeedbackDialog(this)
        dialog.feedbackText = "dev测试"
        // blankText gets the same test text as feedbackText.
        dialog.blankText = dialog.feedbackText
        CapacityUtils.show(dialog)
    }
    fun testNoDownloadAd(view: View) {
    }


    fun testInVip(view: View) {
        // A VIP user gets vip_show, tagged from dev_test, logged to both Firebase Analytics and
        // AppLogger, and then VipActivity opens with FromPage set to dev_test. Anyone else sees
        // VipDialog.
        if (AdManager.isVip()) {
            val bundle = Bundle().apply { putString("from", "dev_test") }
            FirebaseAnalytics.getInstance(this).logEvent("vip_show", bundle)
            AppLogger.instance.log(AnalyticsEvent("vip_show", bundle))
            startActivity(Intent(this, VipActivity::class.java).apply { putExtra("FromPage", "dev_test") })
        } else {
            CapacityUtils.show(VipDialog(this))
        }
    }
    fun testNps(view: View) {
        CapacityUtils.show(NpsDialog(this, FeedbackSubmitter(this)))
    }

    fun onPremium(v: View) {
        // Setting premium directly, with no purchase behind it, is not supported: this test button
        // grants nothing; only an active entitlement from the purchase server makes a user VIP.
    }

    fun closeInterstitial(view: View) {
        // Reads the interstitial debug switch, which is false when never set, and writes back its
        // opposite along with the matching toast.
        val b = getSharedPreferences("common_sp", Context.MODE_PRIVATE).getBoolean("debug_close_interstitial", false)
        if (b) {
            getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putBoolean("debug_close_interstitial", false).apply()
            "关闭插屏拦截！".takeIf { it.isNotEmpty() && !isFinishing }?.let { ToastUtils.showSafely(Toast.makeText(this, it, Toast.LENGTH_SHORT)) }
        } else {
            getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putBoolean("debug_close_interstitial", true).apply()
            "开启插屏拦截！".takeIf { it.isNotEmpty() && !isFinishing }?.let { ToastUtils.showSafely(Toast.makeText(this, it, Toast.LENGTH_SHORT)) }
        }
    }
    fun chooseFolderDialog(view: View) {
        // Shown with its own show call rather than CapacityUtils, and FolderChooseCallback ignores
        // the chosen folder.
        val dialog = ChooseFolderDialog(this, true, FolderChooseCallback(), "")
        dialog.show()
    }
    fun loginInvalidation(view: View) {
        CapacityUtils.show(LoginInvalidationDialog(this).apply {
            message = "https://www.instagram.com/p/CUwC7MJl5mf/?utm_source=ig_web_copy_link"
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_developer)
    }

    fun testLogin(view: View) {

    }
    /**
     * Starts the permission screen for a result under request code 100.
     */
    fun testTRStart(view: View) = startActivityForResult(Intent(this, TRStoragePermissionActivity::class.java), 100)

    fun debugAdCountry(view: View) {
        // Loads the saved country into DialogKeys only when the cached value is null or empty. If
        // App.instance is null, the dialog opens with the cached value as it is.
        if (DialogKeys.secondaryText.isNullOrEmpty()) {
            App.instance?.let { DialogKeys.secondaryText = it.getSharedPreferences("common_sp", Context.MODE_PRIVATE).getString("ad_test_country", "") }
        }
        val dialog = EditDialog(this, "设置测试广告国家", DialogKeys.secondaryText)
        // observeForever is not bound to a lifecycle, so every value the dialog posts updates the
        // cache, saves ad_test_country and shows a toast asking for a restart.
        dialog.liveText.observeForever {
            DialogKeys.secondaryText = it
            App.instance?.let { app -> app.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putString("ad_test_country", it).apply() }
            "重启生效".takeIf { it.isNotEmpty() && !isFinishing }?.let { ToastUtils.showSafely(Toast.makeText(this, it, Toast.LENGTH_SHORT)) }
        }
        CapacityUtils.show(dialog)
    }

    fun debugAdRequestUrl(view: View) {
        // Same lazy load as debugAdCountry, but for primaryText and the ad_test_request_url key.
        if (DialogKeys.primaryText.isNullOrEmpty()) {
            App.instance?.let { DialogKeys.primaryText = it.getSharedPreferences("common_sp", Context.MODE_PRIVATE).getString("ad_test_request_url", "") }
        }
        val dialog = EditDialog(this, "设置测试广告URl", DialogKeys.primaryText)
        // Each posted value replaces primaryText and is saved under ad_test_request_url, again
        // with a restart toast.
        dialog.liveText.observeForever {
            DialogKeys.primaryText = it
            App.instance?.let { app -> app.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putString("ad_test_request_url", it).apply() }
            "重启生效".takeIf { it.isNotEmpty() && !isFinishing }?.let { ToastUtils.showSafely(Toast.makeText(this, it, Toast.LENGTH_SHORT)) }
        }
        CapacityUtils.show(dialog)
    }

    fun consumePurchase(view: View) {
        // Sends the store's current purchases off for consumption. Nothing happens if that value
        // or billingRepository is null, and the completion result is ignored.
        AdManager.getPurchaseStore().purchases.value?.let {
            AdManager.billingRepository?.handleConsumablePurchasesAsync(it) { _ ->
            }
        }
    }

    fun mockJP(view: View) {
        // Flips the Japan region mock flag and toasts whether it is now on or off.
        mockJpEnabled = !mockJpEnabled
        if (mockJpEnabled) {
            "开启日本地区模拟".takeIf { it.isNotEmpty() && !isFinishing }?.let { ToastUtils.showSafely(Toast.makeText(this, it, Toast.LENGTH_SHORT)) }
        }else{
            "关闭日本地区模拟".takeIf { it.isNotEmpty() && !isFinishing }?.let { ToastUtils.showSafely(Toast.makeText(this, it, Toast.LENGTH_SHORT)) }
        }
    }
    fun testServerParse(view: View) {
        // Flips the server parse test flag, and the toast reports the new state.
        serverParseTestEnabled = !serverParseTestEnabled
        if (serverParseTestEnabled) {
            "开启服务器解析测试".takeIf { it.isNotEmpty() && !isFinishing }?.let { ToastUtils.showSafely(Toast.makeText(this, it, Toast.LENGTH_SHORT)) }
        }else{
            "关闭服务器解析测试".takeIf { it.isNotEmpty() && !isFinishing }?.let { ToastUtils.showSafely(Toast.makeText(this, it, Toast.LENGTH_SHORT)) }
        }
    }
    fun testServerProxy(view: View) {
        // Flips the shared proxy switch, then reads it back to pick the on or off toast.
        ServerProxyConfig.enabled = !ServerProxyConfig.enabled
        if (ServerProxyConfig.enabled) {
            "开启服务端代理解析测试！".takeIf { it.isNotEmpty() && !isFinishing }?.let { ToastUtils.showSafely(Toast.makeText(this, it, Toast.LENGTH_SHORT)) }
        }else{
            "关闭服务端代理解析测试！".takeIf { it.isNotEmpty() && !isFinishing }?.let { ToastUtils.showSafely(Toast.makeText(this, it, Toast.LENGTH_SHORT)) }
        }
    }
}

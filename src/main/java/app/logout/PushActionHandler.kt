/*
 * Acts on the data Bundle of a push message by dispatching on its "action" string. Before any
 * dispatch it logs an analytics event, enables ad placement and turns off showing the app-open ad
 * on start. These side effects therefore happen even for unknown or missing actions. Each branch
 * reads its argument from the "data" key and either starts an activity, opens a web page in
 * WebViewActivity, hands a link to the browser fragment, or launches a user feed page. Bad input
 * makes the handler return or is caught and printed.
 */
package app.logout

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.webkit.URLUtil
import app.ads.AdPlacementManager
import app.analytics.FirebaseAnalyticsUtils
import app.binding.MainDrawerBinding
import app.download.list.AccountHelper
import urls.UrlMatcher
import com.synerix.android.admob.ad.AppOpenAdDecoration
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.batch.ValdeNorActivity
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import org.json.JSONObject

class PushActionHandler(val activity: MainActivity, val binding: MainDrawerBinding) {
    fun handlePushAction(data: Bundle) {
        // App.instance is asserted non-null, so a null instance throws here before any action
        // runs.
        FirebaseAnalyticsUtils.log(App.instance!!, "fcm_use_survival", null)
        AdPlacementManager.enabled = true
        AppOpenAdDecoration.showOnStartEnabled = false
        when (data.getString("action")) {
            "open_activity" -> {
                val site = data.getString("data") ?: ""
                try {
                    // The class is looked up by its fully qualified name. An unknown name throws,
                    // and the catch logs that name under "site".
                    val clz = Class.forName(site)
                    val intent = Intent(activity, clz)
                    // The activity starts only if the package manager resolves the intent.
                    // Otherwise nothing happens and nothing is logged.
                    if (activity.packageManager.resolveActivity(intent, 131072) != null) {
                        activity.startActivity(intent)
                    }
                } catch (e: Exception) {
                    val bundle = Bundle()
                    bundle.putString("site", site)
                    FirebaseAnalyticsUtils.log(activity, "tech_fcm_open_act_fail", bundle)
                    e.printStackTrace()
                }
            }

            "open_url" -> {
                val url = data.getString("data")
                // isNetworkUrl accepts only http and https URLs and returns false for null, so
                // other schemes are ignored.
                if (URLUtil.isNetworkUrl(url)) {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("URL", url)
                    activity.startActivity(intent)
                }
            }
            // Copy the link to the clipboard and hand it to the browser page
            "download_url" -> {
                val url = data.getString("data")
                // A null link or one that does not match UrlMatcher.downloadUrlPattern ends the
                // handling with no effect.
                if (url == null || !UrlMatcher.downloadUrlPattern.matcher(url).matches()) return
                try {
                    val clipboard =
                        activity.getSystemService("clipboard") as ClipboardManager
                    val clip = ClipData.newPlainText("InSaver", url)
                    clipboard.setPrimaryClip(clip)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A clipboard failure is only printed, so the link still reaches parseUrl. If
                // browserFragment is null, the call is skipped.
                activity.browserFragment?.parseUrl(url, true)
            }

            "open_feed" -> {
                val json = data.getString("data") ?: return
                try {
                    val obj = JSONObject(json)
                    val username = obj.optString("name")
                    val userId = obj.optString("id")
                    // optString returns an empty string for a missing key, so a missing name or id
                    // ends the handling without launching anything.
                    if (username.isNullOrEmpty() || userId.isNullOrEmpty()) return
                    ValdeNorActivity.launchWithJumpBrowser(activity.jumpLauncher,
                                                               Intent(activity, ValdeNorActivity::class.java)
                                                                   .apply {
                                                                       putExtra("username", username)
                                                                       putExtra(
                                                                           "profilePicUrl",
                                                                           obj.optString("avatar")
                                                                       )
                                                                       putExtra("userId", userId)
                                                                       // tabIndex defaults to 0 and is taken mod 2, so 3
                                                                       // becomes 1. A negative value stays negative,
                                                                       // because -1 % 2 is -1 in Kotlin.
                                                                       putExtra("tabIndex", obj.optInt("tabIndex", 0) % 2)
                                                                       putExtra("from", "push")
                                                                       // The isPushFeed flag is set while the intent is
                                                                       // being built, so it is already set before
                                                                       // launchWithJumpBrowser runs.
                                                                       AccountHelper.isPushFeed.set(true)
                                                                   })
                } catch (e: Exception) {
                    // A malformed JSON string makes the JSONObject constructor throw, and the
                    // exception is printed here.
                    e.printStackTrace()
                }
            }
        }
    }
}

package adview

import analytics.EventAgent
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.synerix.android.direct.bean.AdConfig

/** Reports house-ad impressions and opens the advertised app's store page on a click. */
object AdNavigator {

    /** True while an interstitial house-ad page is up. */
    var isActive = false

    /** True while an app-open house-ad page is up. */
    var isOpenAdShowing = false

    private fun params(adId: String, config: AdConfig) = Bundle().apply {
        putString("ad_id", adId)
        putString("appId", config.appId)
        putString("source", config.source)
    }

    fun showAd(activity: Activity, adId: String, config: AdConfig) {
        EventAgent.onEvent(activity, "direct_ad_show", params(adId, config))
    }

    /** Opens the store page of config.appId: the Play app, or the web page without it. */
    fun openAd(activity: Activity, adId: String, config: AdConfig) {
        EventAgent.onEvent(activity, "direct_ad_click", params(adId, config))
        val appId = config.appId ?: return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
        } catch (e: Exception) {
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appId"))
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

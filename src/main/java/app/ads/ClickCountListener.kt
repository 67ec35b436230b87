package app.ads

import android.app.Activity
import android.content.Context
import app.ads2.BaseAd
import app.ads3.AdListener2
import java.util.Date

/**
 * Counts opens of the ad per unit id per day in the common_sp preferences.
 */
class ClickCountListener(val owner: InterstitialLoader, val activity: Activity, val ad: BaseAd) : AdListener2() {

    override fun onAdOpened() {
        val context = activity.applicationContext
        // The key joins the unit id with the local date, so each calendar day starts a new count
        // from zero.
        val adId = ad.unitId + InterstitialLoader.DATE_FORMAT.format(Date())
        val clickCount = context.getSharedPreferences(
            "common_sp",
            Context.MODE_PRIVATE
        ).getInt(adId, 0) + 1
        context.getSharedPreferences(
            "common_sp",
            Context.MODE_PRIVATE
        ).edit().putInt(adId, clickCount).apply()
        // reads the configured click limit; the value is not used here
        InterstitialLoader.cooledClickCountConfig
    }

    /** The shown ad closed: the loader's caller goes on, told that an ad was shown. */
    override fun onAdClosed() {
        owner.onLoaded?.invoke(true)
    }

}

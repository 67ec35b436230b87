/*
 * Builds one bundle from the ad and the paid-event value and logs it as "ad_paid" to both Firebase
 * Analytics and AppLogger.
 */
package paid

import android.content.Context
import android.os.Bundle
import app.ads2.BaseAd
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLogger

/** Reports the value an ad earned (from the ad SDK's paid event) with the ad's unit id. */
class PaidEventListener(private val context: Context, private val ad: BaseAd) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        val bundle = Bundle().apply {
            putString("unit_id", ad.unitId)
            putString("placement", ad.placement)
            // Micros to currency units: 1_250_000 micros becomes 1.25.
            putDouble("value", adValue.valueMicros / 1_000_000.0)
            putString("currency", adValue.currencyCode)
            // The SDK's precision type is passed on as its raw int code.
            putInt("precision", adValue.precisionType)
        }
        FirebaseAnalytics.getInstance(context).logEvent("ad_paid", bundle)
        AppLogger.logEvent("ad_paid", bundle)
    }
}

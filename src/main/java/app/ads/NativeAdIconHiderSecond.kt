/*
 * Hides the icon view when the ad is a UnifiedNativeAd without an icon, then yields
 * AccountHelper.isAdFree() as the lambda's result.
 */
package app.ads

import app.download.list.AccountHelper
import android.view.View
import com.applovin.sdk.R
import com.google.android.gms.ads.formats.UnifiedNativeAd

internal val NativeAdIconHiderSecond = { it: Any?, adView: View ->
    if (it is UnifiedNativeAd && it.icon == null) {
        adView.findViewById<View>(R.id.icon)?.visibility = View.GONE
    }
    AccountHelper.isAdFree()
}

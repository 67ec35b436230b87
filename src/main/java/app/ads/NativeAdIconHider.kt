/*
 * Hides the icon view when the ad is a UnifiedNativeAd without an icon, then returns
 * AccountHelper.isAdFree() as the lambda's result.
 */
package app.ads

import app.download.list.AccountHelper
import android.view.View
import com.applovin.sdk.R
import com.google.android.gms.ads.formats.UnifiedNativeAd

internal val NativeAdIconHider = { ad: Any?, adView: View ->
    if (ad is UnifiedNativeAd && ad.icon == null) {
        adView.findViewById<View>(R.id.icon)?.visibility = View.GONE
    }
    AccountHelper.isAdFree()
}

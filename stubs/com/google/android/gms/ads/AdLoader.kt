// Stand-in for Google Mobile Ads' native AdLoader (play-services-ads, not served here): a load
// completes on the main looper with a plain native ad that has no icon.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.formats.UnifiedNativeAd

class AdLoader private constructor(
    private val nativeListener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener?,
    private val adListener: AdListener?
) {
    class Builder(context: Context, adUnitId: String) {
        private var nativeListener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forUnifiedNativeAd(listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener) = apply { nativeListener = listener }

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        fun build() = AdLoader(nativeListener, adListener)
    }

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            nativeListener?.onUnifiedNativeAdLoaded(object : UnifiedNativeAd() {
                override val icon: Image? = null
            })
            adListener?.onAdLoaded()
        }
    }
}

// Stand-in for Google Mobile Ads' UnifiedNativeAd (play-services-ads, not served here).
package com.google.android.gms.ads.formats

import android.graphics.drawable.Drawable

abstract class UnifiedNativeAd {
    /** The ad's icon, or null when the ad has none. */
    abstract val icon: Image?

    fun interface OnUnifiedNativeAdLoadedListener {
        fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd)
    }

    abstract class Image {
        abstract val drawable: Drawable?
    }
}

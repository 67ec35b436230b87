// Stand-in for Google Mobile Ads' AdSize (play-services-ads, not served here): adaptive sizes are
// the given width with the standard 50 dp banner height (or the given max height, if smaller).
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    companion object {
        private const val BANNER_HEIGHT = 50

        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, BANNER_HEIGHT)

        @JvmStatic
        fun getCurrentOrientationInlineAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, BANNER_HEIGHT)

        @JvmStatic
        fun getInlineAdaptiveBannerAdSize(width: Int, maxHeight: Int) = AdSize(width, minOf(BANNER_HEIGHT, maxHeight))
    }

    override fun toString() = "${width}x$height"
}

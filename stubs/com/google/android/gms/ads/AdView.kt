// Stand-in for Google Mobile Ads' banner AdView (play-services-ads, not served here): a load
// completes on the main looper with a plain labelled view; the impression is reported when the
// banner is first shown in a window.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var adSize: AdSize? = null
        private set
    var responseInfo: ResponseInfo? = null
        private set
    var isLoading: Boolean = false
        private set
    private var paidEventListener: OnPaidEventListener? = null
    private var impressionReported = false

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidEventListener = listener
    }

    /**
     * The request is ignored and neither the unit ID nor the size is checked, unlike the Google
     * Mobile Ads AdView, which throws when loadAd is called before both are set; here a missing
     * size gives a 50 dp-high banner.
     */
    fun loadAd(request: AdRequest) {
        isLoading = true
        Handler(Looper.getMainLooper()).post {
            isLoading = false
            removeAllViews()
            val density = resources.displayMetrics.density
            val height = ((adSize?.height ?: 50) * density).toInt()
            addView(TextView(context).apply {
                text = "Ad"
                gravity = Gravity.CENTER
                setBackgroundColor(Color.rgb(0xDD, 0xEE, 0xFF))
            }, LayoutParams(LayoutParams.MATCH_PARENT, height))
            responseInfo = ResponseInfo()
            impressionReported = false
            adListener?.onAdLoaded()
            if (isAttachedToWindow) reportImpression()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (childCount > 0) reportImpression()
    }

    private fun reportImpression() {
        if (impressionReported) return
        impressionReported = true
        adListener?.onAdImpression()
    }
}

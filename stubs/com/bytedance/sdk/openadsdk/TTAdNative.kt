// Stand-in for Pangle's TTAdNative (com.bytedance.sdk.openadsdk, not served here): a rewarded video
// load completes on the main looper with a plain ad.
package com.bytedance.sdk.openadsdk

import android.os.Handler
import android.os.Looper

class TTAdNative internal constructor() {
    interface RewardVideoAdListener {
        fun onError(code: Int, message: String)
        fun onRewardVideoCached()
        fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd)
    }

    fun loadRewardVideoAd(adSlot: AdSlot, listener: RewardVideoAdListener) {
        Handler(Looper.getMainLooper()).post {
            val ad = TTRewardVideoAd(adSlot)
            listener.onRewardVideoAdLoad(ad)
            listener.onRewardVideoCached()
        }
    }
}

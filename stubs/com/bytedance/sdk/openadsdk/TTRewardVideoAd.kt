// Stand-in for Pangle's TTRewardVideoAd (com.bytedance.sdk.openadsdk, not served here): shows as the
// plain full-screen ad page; closing it completes the video and grants the slot's reward.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.FullScreenContentCallback

class TTRewardVideoAd internal constructor(private val adSlot: AdSlot) {
    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onVideoError()
        fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String)
        fun onSkippedVideo()
    }

    private var listener: RewardAdInteractionListener? = null

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener?) {
        this.listener = listener
    }

    fun showRewardVideoAd(activity: Activity) {
        AdActivity.show(activity, adSlot.codeId ?: "", object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                listener?.onAdShow()
            }

            // Here any close counts as a finished video with a verified reward, and
            // onSkippedVideo, onVideoError and onAdVideoBarClick are never called; in Pangle a
            // skipped video earns nothing.
            override fun onAdDismissedFullScreenContent() {
                listener?.onVideoComplete()
                listener?.onRewardVerify(true, adSlot.rewardAmount, adSlot.rewardName ?: "")
                listener?.onAdClose()
            }
        })
    }
}

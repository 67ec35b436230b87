// Stand-in for Google Mobile Ads' mediation API (play-services-ads, not served here).
package com.google.android.gms.ads.mediation

import com.google.android.gms.ads.rewarded.RewardItem

interface MediationRewardedAdCallback {
    fun onAdOpened()
    fun onAdClosed()
    fun onAdFailedToShow(error: String)
    fun reportAdClicked()
    fun onVideoStart()
    fun onVideoComplete()
    fun onUserEarnedReward(rewardItem: RewardItem)
}

// Stand-in for Google Mobile Ads' RewardItem (play-services-ads, not served here).
package com.google.android.gms.ads.rewarded

interface RewardItem {
    fun getAmount(): Int
    fun getType(): String
}

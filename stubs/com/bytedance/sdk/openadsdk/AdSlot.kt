// Stand-in for Pangle's AdSlot (com.bytedance.sdk.openadsdk, not served here).
package com.bytedance.sdk.openadsdk

class AdSlot private constructor(val codeId: String?, val rewardName: String?, val rewardAmount: Int) {
    class Builder {
        private var codeId: String? = null
        private var rewardName: String? = null
        private var rewardAmount = 0

        fun setCodeId(codeId: String?) = apply { this.codeId = codeId }
        /**
         * setSupportDeepLink, setImageAcceptedSize, setUserID, setMediaExtra and setOrientation
         * drop their arguments here; Pangle's AdSlot keeps them.
         */
        fun setSupportDeepLink(support: Boolean) = this
        fun setImageAcceptedSize(width: Int, height: Int) = this
        fun setRewardName(name: String?) = apply { rewardName = name }
        fun setRewardAmount(amount: Int) = apply { rewardAmount = amount }
        fun setUserID(userId: String?) = this
        fun setMediaExtra(extra: String?) = this
        fun setOrientation(orientation: Int) = this
        fun build() = AdSlot(codeId, rewardName, rewardAmount)
    }
}

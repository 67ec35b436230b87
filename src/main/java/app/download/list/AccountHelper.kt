package app.download.list

import app.reward.RewardFlags
import purchaseagent.PurchaseAgent
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The VIP and ad-free checks, computed from the purchase agent's entitlement state: nothing but
 * an active entitlement reported by the purchase server makes a user premium.
 */
object AccountHelper {
    /** True while the user has an active VIP entitlement. */
    @JvmStatic
    fun isPremium(): Boolean = PurchaseAgent.isVip()

    /** True when no ads are shown: a VIP user, or one whose ad removal is in force. */
    @JvmStatic
    fun isAdFree(): Boolean = isPremium() || RewardFlags.rewardState.value == true

    /** Set when a feed page is opened from a push message. */
    @JvmField
    val isPushFeed = AtomicBoolean(false)
}

package applifecycle

import com.android.billingclient.api.Purchase
import logging.AppLogger
import purchaseagent.PurchaseAgent

/** When the owned purchases change, the entitlements are asked for again. */
object PurchasesChanged : (MutableList<Purchase>) -> Unit {
    override fun invoke(purchases: MutableList<Purchase>) {
        AppLogger.d { "PurchaseAgent:: purchases changed: ${purchases.size}" }
        PurchaseAgent.billingManager?.refreshEntitlements()
    }
}

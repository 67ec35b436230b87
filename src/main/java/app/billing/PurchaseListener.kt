package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/** Told the outcome of purchases: the Play result of a flow, and a subscription the server accepted. */
interface PurchaseListener {
    fun onPurchaseResult(billingResult: BillingResult, purchases: List<Purchase>?)

    /** [restored] is true when the purchase was already owned and is being restored. */
    fun onSubscriptionResult(productId: String?, restored: Boolean)
}

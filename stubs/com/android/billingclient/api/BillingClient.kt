// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing 4.x), which
// no registry here serves. It answers as Play does for a user who has paid nothing: it connects,
// lists the SKUs asked for, owns no purchases, and every purchase flow ends USER_CANCELED.
// Only tests set [BillingClient.paid]: the user then pays, a flow buys its SKU (once; buying it
// again is ITEM_ALREADY_OWNED), and the bought purchases are owned.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

abstract class BillingClient {
    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object FeatureType {
        const val SUBSCRIPTIONS = "subscriptions"
    }

    abstract val isReady: Boolean
    abstract fun startConnection(listener: BillingClientStateListener)
    abstract fun endConnection()
    abstract fun isFeatureSupported(feature: String): BillingResult
    abstract fun queryPurchases(skuType: String): Purchase.PurchasesResult
    abstract fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener)
    abstract fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult
    abstract fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener)

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }
        fun enablePendingPurchases(): Builder = this
        fun build(): BillingClient = UnpaidBillingClient(
            context, listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        )
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)

        /** Set by tests only; setting it starts with nothing owned. */
        @JvmStatic
        var paid = false
            set(value) {
                field = value
                owned.clear()
            }

        /** The purchases bought while [paid], with their SKU type. */
        internal val owned = ArrayList<Pair<String, Purchase>>()
    }
}

/** The stand-in client: results are posted to the main thread as Play's client does. */
private class UnpaidBillingClient(
    private val context: Context,
    private val purchasesListener: PurchasesUpdatedListener
) : BillingClient() {
    private val main = Handler(Looper.getMainLooper())
    @Volatile private var connected = false

    override val isReady: Boolean get() = connected

    override fun startConnection(listener: BillingClientStateListener) {
        connected = true
        main.post { listener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
    }

    override fun endConnection() {
        connected = false
    }

    override fun isFeatureSupported(feature: String): BillingResult =
        result(if (connected) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED)

    override fun queryPurchases(skuType: String): Purchase.PurchasesResult =
        if (connected) Purchase.PurchasesResult(result(BillingResponseCode.OK), owned.filter { it.first == skuType }.map { it.second })
        else Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED), null)

    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        if (!connected) {
            main.post { listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null) }
            return
        }
        val details = params.skusList.mapTo(ArrayList()) { sku ->
            SkuDetails(
                JSONObject()
                    .put("productId", sku)
                    .put("type", params.skuType)
                    .put("title", sku)
                    .put("packageName", context.packageName)
                    .toString()
            )
        }
        main.post { listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details) }
    }

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!connected) return result(BillingResponseCode.SERVICE_DISCONNECTED)
        val sku = params.skuDetails.sku
        if (paid && owned.any { it.second.skus.contains(sku) }) {
            main.post { purchasesListener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED), null) }
        } else if (paid) {
            val purchase = Purchase(
                JSONObject().put("orderId", "GPA.0000-${owned.size}").put("productId", sku)
                    .put("purchaseToken", "token-$sku").put("acknowledged", false).toString(), ""
            )
            owned.add(JSONObject(params.skuDetails.originalJson).optString("type") to purchase)
            main.post { purchasesListener.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase)) }
        } else {
            // The flow is shown and the user backs out: nothing is bought.
            main.post { purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null) }
        }
        return result(BillingResponseCode.OK)
    }

    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        main.post { listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken) }
    }

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()
}

package purchasebilling

import android.app.Activity
import android.app.Application
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.synerix.android.purchase.billing.BillingRepository
import purchaseagent.PurchaseAgent

/** Reaches Play's billing client for the purchase flows the agent starts. */
class BillingConnector(private val application: Application) {

    /**
     * The main screen's connection, or, when no screen has bound one, a connection of the
     * application's own that stays open.
     */
    fun repository(): BillingRepository = PurchaseAgent.billingRepository
        ?: BillingRepository(application, PurchaseAgent.connectionState).also {
            PurchaseAgent.billingRepository = it
            it.create()
        }

    /** Shows Play's purchase sheet for [skuDetails]; the outcome arrives at onPurchasesUpdated. */
    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails): BillingResult {
        val client = repository().playStoreBillingClient
        if (!client.isReady) {
            return BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                .setDebugMessage("BillingClient is not ready")
                .build()
        }
        return client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
    }
}

package purchaseclient

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.billing.PurchaseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.synerix.android.purchase.billing.BillingRepository
import logging.AppLogger
import okhttp3.CacheControl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import purchase.net.PurchaseApi
import purchase.net.SyncCallDescriptor
import purchaseagent.PurchaseAgent
import purchasebilling.BillingConnector
import retrofit2.Call
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Joins Play and the purchase server: starts purchase flows, posts the receipts of new purchases
 * to the server and keeps the entitlement snapshot as the server reports it. Without an answer
 * from the server (unreachable and nothing cached) the user has no entitlement.
 */
class BillingManager(
    val api: PurchaseApi,
    private val connector: BillingConnector,
    private val callback: PurchaseListener
) : PurchasesUpdatedListener {
    private val main = Handler(Looper.getMainLooper())
    private var executor = Executors.newSingleThreadExecutor()

    init {
        PurchaseAgent.purchasesUpdatedListener = this
    }

    fun launchPurchase(activity: Activity, skuDetails: SkuDetails) {
        val result = connector.launchBillingFlow(activity, skuDetails)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            callback.onPurchaseResult(result, null)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        callback.onPurchaseResult(billingResult, purchases)
    }

    /**
     * Posts [purchase]'s receipt to the server (on the caller's thread) and takes the
     * entitlements it answers with. [billingRepository] is the connection it came through.
     */
    fun processPurchase(billingRepository: BillingRepository, purchase: Purchase, isRestore: Boolean) {
        val productId = purchase.skus.getOrNull(0)
        val body = JSONObject()
            .put("app_package_name", PurchaseAgent.settings.appPackageName)
            .put("product_id", productId)
            .put("purchase_token", purchase.purchaseToken)
            .put("order_id", purchase.orderId)
            .put("sandbox", PurchaseAgent.settings.sandbox)
            .toString()
            .toRequestBody("application/json".toMediaType())
        val response = executeSync(api.postReceipts(body))
        val receipt = response.body()
        if (!response.isSuccessful || receipt == null || !receipt.is_valid) {
            if (PurchaseAgent.debug) Log.w("PurchaseAgent::", "receipt of $productId not accepted: ${response.code()}")
            return
        }
        val active = receipt.entitlements?.any { it.is_active } == true
        main.post {
            PurchaseAgent.entitlementRepository.saveEntitlement(active)
            if (active) callback.onSubscriptionResult(productId, isRestore)
        }
    }

    /** Asks the server for the user's entitlements, in the background, and stores the answer. */
    fun refreshEntitlements() {
        if (executor.isShutdown) executor = Executors.newSingleThreadExecutor()
        executor.execute {
            val active = try {
                fetchEntitlements(CacheControl.FORCE_NETWORK)
            } catch (e: Exception) {
                // Unreachable (or the request could not be signed): the last answer the server
                // gave, if it is cached.
                try {
                    fetchEntitlements(CacheControl.FORCE_CACHE)
                } catch (e2: Exception) {
                    false
                }
            }
            main.post { PurchaseAgent.entitlementRepository.saveEntitlement(active) }
        }
    }

    /**
     * Lets the background thread end once a refresh in progress is done; the next
     * [refreshEntitlements] starts a new one.
     */
    fun release() {
        executor.shutdown()
    }

    private fun fetchEntitlements(cacheControl: CacheControl): Boolean {
        val response = executeSync(api.fetchEntitlements(cacheControl.toString()))
        return response.isSuccessful && response.body()?.hasActive() == true
    }

    /** Runs [call]; a failed connection is tried once more. */
    private fun <T> executeSync(call: Call<T>): Response<T> {
        AppLogger.d(SyncCallDescriptor(call, 0))
        return try {
            call.execute()
        } catch (e: IOException) {
            val retry = call.clone()
            AppLogger.d(SyncCallDescriptor(retry, 1))
            retry.execute()
        }
    }
}

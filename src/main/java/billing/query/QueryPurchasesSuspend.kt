/*
 * Suspend function object that gathers the user's purchases from the billing client. It always
 * queries in-app purchases, then checks subscription support and queries subscriptions only when
 * that check returns 0. The combined list goes first to the optional callback, then to the
 * repository for unacknowledged-purchase processing, and finally to the purchase store's LiveData.
 */
package billing.query

import android.util.Log
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingClient
import com.synerix.android.purchase.billing.BillingRepository
import purchaseagent.PurchaseAgent as AdManager
import kotlinx.coroutines.CoroutineScope

private const val TAG = "PurchaseAgent::"

/**
 * query user already purchased Subscriptions or IN_APPs.
 */
internal class QueryPurchasesSuspend(
    private val repository: BillingRepository,
    private val callback: ((ArrayList<Purchase>) -> Unit)?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (AdManager.debug) Log.d(
            TAG,
            "queryPurchasesAsync called"
        )
        var isSubscriptionSupported = false
        val allPurchases: ArrayList<Purchase> = ArrayList()
        val purchasesResult = repository.playStoreBillingClient.queryPurchases("inapp")
        val msg = "queryPurchasesAsync INAPP results: ${purchasesResult.purchasesList}"
        if (AdManager.debug) Log.d(TAG, msg)
        purchasesResult.purchasesList?.let { allPurchases.addAll(it) }
        // Check whether the connected client supports subscriptions
        val featureResult = repository.playStoreBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        // Any response other than 0 leaves isSubscriptionSupported false, so this pass delivers
        // in-app purchases only. On -1 the repository is also asked to start its connection.
        when (featureResult.responseCode) {
            -1 -> repository.startConnection()
            0 -> isSubscriptionSupported = true
            else -> {
                val errorMsg = "isSubscriptionSupported() error: ${featureResult.debugMessage}"
                if (AdManager.debug) Log.w(TAG, errorMsg)
            }
        }
        if (isSubscriptionSupported) {
            val result2 = repository.playStoreBillingClient.queryPurchases("subs")
            result2.purchasesList?.let { allPurchases.addAll(it) }
            val msg2 = "queryPurchasesAsync SUBS results: ${result2.purchasesList}"
            if (AdManager.debug) Log.d(TAG, msg2)
        }
        callback?.invoke(allPurchases)
        repository.processUnacknowledgedPurchases(allPurchases)

        // postValue reaches observers asynchronously, after the callback and the repository have
        // already received the same list.
        AdManager.getPurchaseStore().purchases.postValue(allPurchases)

    }

}

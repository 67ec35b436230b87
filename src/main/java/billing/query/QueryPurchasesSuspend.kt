package billing.query

import android.util.Log
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.c_2
import com.android.billingclient.api.g_2
import com.android.billingclient.api.q_2
import com.synerix.android.purchase.billing.BillingRepository
import agent.AdManager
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
        if (AdManager.debugEnabled) Log.d(
            TAG,
            "queryPurchasesAsync called"
        )
        // Stays false unless the feature check returns 0, so subscriptions are queried only then.
        var isSubscriptionSupported = false
        val allPurchases: ArrayList<Purchase> = ArrayList()
        // In-app purchases are always queried first; their list seeds the combined result.
        val purchasesResult = repository.billingClient.b("inapp")
        val msg = "queryPurchasesAsync INAPP results: ${purchasesResult.a}"
        if (AdManager.debugEnabled) Log.d(TAG, msg)
        purchasesResult.a?.let { allPurchases.addAll(it) }
        // Check whether the connected client supports subscriptions
        val playStoreClient = repository.billingClient as c_2
        val featureResult: g_2 = if (!playStoreClient.a()) {
            q_2.k
        } else if (playStoreClient.h) {
            q_2.j
        } else {
            q_2.m
        }
        when (featureResult.a) {
            -1 -> repository.reconnect()
            0 -> isSubscriptionSupported = true
            else -> {
                val errorMsg = "isSubscriptionSupported() error: ${featureResult.b}"
                if (AdManager.debugEnabled) Log.w(TAG, errorMsg)
            }
        }
        if (isSubscriptionSupported) {
            val result2 = repository.billingClient.b("subs")
            result2.a?.let { allPurchases.addAll(it) }
            val msg2 = "queryPurchasesAsync SUBS results: ${result2.a}"
            if (AdManager.debugEnabled) Log.d(TAG, msg2)
        }
        // The same list goes to the callback, to acknowledgement processing and to
        // purchasesLiveData; it may be empty.
        callback?.invoke(allPurchases)
        repository.processUnacknowledgedPurchases(allPurchases)

        AdManager.purchasesLiveData.k(allPurchases)

    }

}

/*
 * Resolves SkuDetails for a set of SKU ids. querySkuDetails answers at once for an empty set, or
 * when the shared skuDetails LiveData already holds as many matching details as ids were
 * requested. Otherwise it issues one async query per SKU type, and each result comes back through
 * onSkuTypeFinished. That method merges the result without duplicate SKUs and calls the callback
 * once both "inapp" and "subs" are recorded.
 */
package billing.query

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import purchaseagent.PurchaseAgent as AdManager
import listener.SkuTypeDetailsListener

private const val TAG = "PurchaseAgent::"

/**
 * Queries the SkuDetails of the given SKU ids for both SKU types.
 */
class SkuDetailsQuery(
    private val playStoreBillingClient: BillingClient,
    private val skuIds: Set<String>,
    private val callback: SkuDetailsResultCallback
) {
    interface SkuDetailsResultCallback {
        fun onResult(list: List<SkuDetails>)
    }

    private val finishedSkuTypes: MutableSet<String> =
        HashSet()
    private val skuDetailsList: MutableList<SkuDetails> =
        ArrayList()

    /**
     * Synchronized so that results of the two types cannot interleave while merging, and a
     * duplicate SKU keeps its first-seen entry. Example: subs returns [a, b], then inapp returns
     * [b, c]; the first call only logs, and the second hands [a, b, c] to the callback.
     */
    @Synchronized
    fun onSkuTypeFinished(skuType: String, list: List<SkuDetails>?) {
        finishedSkuTypes.add(skuType)
        list?.forEach { newSku ->
            if (skuDetailsList.none { it.sku == newSku.sku }) {
                skuDetailsList.add(newSku)
            }
        }
        if (finishedSkuTypes.containsAll(setOf("inapp", "subs"))) {
            if (AdManager.debug) Log.w(
                TAG,
                "finishedSkuTypeSet=$finishedSkuTypes, all purchase query finished\n$skuDetailsList"
            )
            callback.onResult(skuDetailsList)
        } else {
            if (AdManager.debug) Log.w(
                TAG,
                "finishedSkuTypeSet=$finishedSkuTypes, wait another type"
            )
        }
    }

    fun querySkuDetails() {
        if (skuIds.isEmpty()) {
            callback.onResult(listOf())
            return
        }
        // Reuse the already known details when they cover every requested SKU.
        val knownSkuDetails = AdManager.skuDetails.value?.filter {
            skuIds.contains(it.sku)
        } ?: listOf()
        // The size check works because the known details were filtered down to requested ids. For
        // example, ids {a, b} with stored details for a and b return those two without any query.
        if (knownSkuDetails.size == skuIds.size) {
            if (AdManager.debug) Log.w(
                TAG,
                "SkuDetailsQuery.query: all skus known, just callback: $knownSkuDetails"
            )
            callback.onResult(knownSkuDetails)
            return
        }
        if (AdManager.debug) Log.w(TAG, "SkuDetailsQuery.query: $skuIds")
        // Drops results left by an earlier run on this instance before the new per-type queries
        // add to the list.
        skuDetailsList.clear()
        querySkuDetailsForType("subs")
        querySkuDetailsForType("inapp")
    }

    private fun querySkuDetailsForType(skuType: String) {
        val skuList = ArrayList(skuIds)
        val logMessage = "querySkuDetailsAsync for $skuIds($skuType)"
        if (AdManager.debug) Log.d(TAG, logMessage)
        val listener = SkuTypeDetailsListener(skuType, this)
        // A client that is not connected still calls the listener, with an error and no list.
        val params = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skuList).build()
        playStoreBillingClient.querySkuDetailsAsync(params, listener)
    }

}

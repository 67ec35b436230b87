package billing.query

import android.text.TextUtils
import android.util.Log
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.b_2
import com.android.billingclient.api.c_2
import com.android.billingclient.api.n_2
import com.android.billingclient.api.q_2
import com.android.billingclient.api.t_2
import com.android.billingclient.api.y_2
import com.google.android.gms.internal.play_billing.zzb
import agent.AdManager
import listener.SkuTypeDetailsListener

private const val TAG = "PurchaseAgent::"

/**
 * Queries the SkuDetails of the given SKU ids for both SKU types.
 */
class SkuDetailsQuery(
    private val playStoreBillingClient: b_2,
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
     * Both SKU types report here, and the lock keeps the shared set and list consistent if they
     * arrive on different threads.
     */
    @Synchronized
    fun onSkuTypeFinished(skuType: String, list: List<SkuDetails>?) {
        finishedSkuTypes.add(skuType)
        list?.forEach { newSku ->
            if (skuDetailsList.none { it.c() == newSku.c() }) {
                skuDetailsList.add(newSku)
            }
        }
        // The callback fires only after both "inapp" and "subs" have reported, even if one of them
        // had no list.
        if (finishedSkuTypes.containsAll(setOf("inapp", "subs"))) {
            if (AdManager.debugEnabled) Log.w(
                TAG,
                "finishedSkuTypeSet=$finishedSkuTypes, all purchase query finished\n$skuDetailsList"
            )
            callback.onResult(skuDetailsList)
        } else {
            if (AdManager.debugEnabled) Log.w(
                TAG,
                "finishedSkuTypeSet=$finishedSkuTypes, wait another type"
            )
        }
    }

    fun querySkuDetails() {
        // No ids: the callback gets an empty list and no query is made.
        if (skuIds.isEmpty()) {
            callback.onResult(listOf())
            return
        }
        // Reuse the already known details when they cover every requested SKU.
        val knownSkuDetails = AdManager.skuDetailsStore().skuDetails.d()?.filter {
            skuIds.contains(it.c())
        } ?: listOf()
        // Example: 3 requested ids with 3 matching stored entries skip both queries.
        if (knownSkuDetails.size == skuIds.size) {
            if (AdManager.debugEnabled) Log.w(
                TAG,
                "SkuDetailsQuery.query: all skus known, just callback: $knownSkuDetails"
            )
            callback.onResult(knownSkuDetails)
            return
        }
        if (AdManager.debugEnabled) Log.w(TAG, "SkuDetailsQuery.query: $skuIds")
        // Cleared before the two queries so results from an earlier run are not merged in.
        skuDetailsList.clear()
        querySkuDetailsForType("subs")
        querySkuDetailsForType("inapp")
    }

    private fun querySkuDetailsForType(skuType: String) {
        val skuList = ArrayList(skuIds)
        val logMessage = "querySkuDetailsAsync for $skuIds($skuType)"
        if (AdManager.debugEnabled) Log.d(TAG, logMessage)
        val listener = SkuTypeDetailsListener(skuType, this)
        val client = playStoreBillingClient as c_2
        if (!client.a()) {
            // When client.a() is false the listener is still called, with q_2.k and no list.
            listener.d(q_2.k, null)
        } else if (!TextUtils.isEmpty(skuType)) {
            val skuParams = ArrayList<t_2>()
            for (sku in skuList) {
                val builder = nf.c_2(5, null)
                builder.c = sku
                if (TextUtils.isEmpty(sku)) {
                    // One empty SKU aborts the whole query for this type before anything is sent.
                    throw IllegalArgumentException("SKU must be set.")
                }
                skuParams.add(t_2(builder.c as String))
            }
            if (client.g(y_2(client, skuType, skuParams, listener), 30000L, n_2(listener), client.c()) == null) {
                // When client.g returns null the listener gets client.e() and no list.
                listener.d(client.e(), null)
            }
        } else {
            zzb.zzn("BillingClient", "Please fix the input params. SKU type can't be empty.")
            listener.d(q_2.f, null)
        }
    }

}

package billing.query

import com.android.billingclient.api.SkuDetails
import agent.AdManager

class SkuDetailsListener : SkuDetailsQuery.SkuDetailsResultCallback {
    override fun onResult(list: List<SkuDetails>) {
        // The whole result list is handed to the store through k; querySkuDetails reads it back
        // through d().
        AdManager.skuDetailsStore().skuDetails.k(list)
    }
}

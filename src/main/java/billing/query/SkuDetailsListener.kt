package billing.query

import com.android.billingclient.api.SkuDetails
import purchaseagent.PurchaseAgent as AdManager

class SkuDetailsListener : SkuDetailsQuery.SkuDetailsResultCallback {
    override fun onResult(list: List<SkuDetails>) {
        // The whole result list is handed to the store; querySkuDetails reads it back from there.
        AdManager.skuDetails.postValue(list)
    }
}

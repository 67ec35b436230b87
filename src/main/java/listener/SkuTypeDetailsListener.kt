package listener

import billing.query.SkuDetailsQuery
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

/** Reports one SKU type's query to [query]: its details, or no list when the query failed. */
class SkuTypeDetailsListener(
    private val skuType: String,
    private val query: SkuDetailsQuery
) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        val list = if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) skuDetailsList else null
        query.onSkuTypeFinished(skuType, list)
    }
}

/*
 * Suspend function object that loads the product catalogue from a remote API with a blocking
 * execute call. It keeps products whose id is non-empty and whose package name matches the
 * configured one, then passes their ids to SkuDetailsQuery. Its results reach the shared
 * skuDetails LiveData through SkuDetailsListener. Any exception is caught and logged only when
 * debug is on, including the one thrown when billingManager is null.
 */
package billing.query

import android.util.Log
import com.synerix.android.purchase.billing.BillingRepository
import com.synerix.android.purchase.data.ProductsData
import purchaseagent.PurchaseAgent as AdManager
import kotlinx.coroutines.CoroutineScope

private const val TAG = "PurchaseAgent::"

internal class QuerySkuDetailsSuspend(
    private val repository: BillingRepository,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Get the list of products from the remote server
            AdManager.billingManager!!.api.fetchProducts(
                AdManager.settings.jwtIss ?: "",
                "android"
            ).execute().let { response ->
                if (response.isSuccessful) {
                    // An unsuccessful response, a null body or a null product list ends the call
                    // without any callback or log.
                    val body = response.body() as ProductsData?
                    body?.products?.let { productList ->
                        // Filter out the invalid products from the list
                        productList
                            .filter {
                                // When every product is filtered out, the empty id set makes
                                // SkuDetailsQuery report an empty list right away.
                                !it.product_id.isNullOrEmpty() &&
                                        it.app_package_name == AdManager.settings.appPackageName
                            }
                            .map { it.product_id ?: "" }
                            .let { skuIds ->
                                // Query the SkuDetails of the products referenced from the products list.
                                SkuDetailsQuery(
                                    repository.playStoreBillingClient,
                                    skuIds.toSet(),
                                    SkuDetailsListener()
                                ).querySkuDetails()
                            }
                    }
                }
            }
        } catch (e: Exception) {
            if (AdManager.debug) Log.e(
                TAG,
                "BillingRepository.querySkuDetailsAsync: ",
                e
            )
        }
    }
}

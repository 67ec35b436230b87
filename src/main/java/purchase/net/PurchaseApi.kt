/*
 * Retrofit service for the purchase backend. It fetches products filtered by issuer and platform,
 * posts a receipt body, and fetches entitlements with a caller-supplied Cache-Control header. Each
 * method returns a Call that the caller must execute or enqueue.
 */
package purchase.net

import com.synerix.android.purchase.data.EntitlementsData
import com.synerix.android.purchase.data.ProductsData
import com.synerix.android.purchase.data.ReceiptData
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface PurchaseApi {
    @GET("v1/products")
    fun fetchProducts(@Query("iss") iss: String, @Query("app_platform") platform: String): Call<ProductsData>

    @POST("receipts")
    fun postReceipts(@Body body: RequestBody): Call<ReceiptData>

    @GET("entitlements")
    fun fetchEntitlements(@Header("Cache-Control") cacheControl: String): Call<EntitlementsData>
}

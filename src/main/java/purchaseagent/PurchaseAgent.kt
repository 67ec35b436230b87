package purchaseagent

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.billing.EntitlementInterceptor
import app.billing.EntitlementStore
import app.billing.PurchaseListener
import billing.query.BillingStateHolder
import billing.query.BillingStateStore
import billing.query.QueryPurchasesSuspend
import billing.query.QuerySkuDetailsSuspend
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.synerix.android.purchase.billing.BillingRepository
import okhttp3.Cache
import okhttp3.OkHttpClient
import purchase.net.JwtAuth
import purchase.net.PurchaseApi
import purchaseclient.BillingManager
import purchaseconfig.PurchaseSettings
import purchaseutil.ManifestUtils
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The app's purchase agent: Play purchases, the purchase server and the VIP (entitlement) state.
 * A user is VIP only while the purchase server reports an active entitlement.
 */
object PurchaseAgent {
    private const val TAG = "PurchaseAgent::"

    /** Manifest meta-data naming the purchase server; the one place its address is set. */
    const val BASE_URL_KEY = "com.synerix.android.purchase.BASE_URL"
    private const val DEFAULT_BASE_URL = "https://iap.billing.example/"

    var debug = false
    lateinit var application: Application
    lateinit var settings: PurchaseSettings
    var billingManager: BillingManager? = null

    /** The Play connection bound to the main screen's lifecycle; null before it is created. */
    var billingRepository: BillingRepository? = null

    /** Told every purchase update Play reports. */
    var purchasesUpdatedListener: PurchasesUpdatedListener? = null

    /** The VIP page's listener for the outcome of the purchase it started. */
    var vipPurchaseListener: PurchaseListener? = null

    val userIdManager: UserIdManager by lazy { UserIdManager(application) }

    /** The screen payment issues are shown on; the main screen binds itself. */
    val paymentIssueManager = PaymentIssueManager()

    /** The response code of the last purchase update. */
    val billingState = BillingStateHolder()

    /** The response code of the last Play connection setup. */
    val connectionState = BillingStateStore()

    /** The details of the products the server offers, as Play knows them. */
    val skuDetails = MutableLiveData<List<SkuDetails>>()

    private val purchaseStore = PurchaseStore()

    /** Server time minus local time, learned from the server's Date header. */
    @Volatile
    var serverTimeOffset = 0L

    /** The stored entitlement snapshot; reading it the first time also refreshes it from the server. */
    val entitlementRepository: EntitlementStore by lazy {
        EntitlementStore(application.getSharedPreferences("purchase_agent", Context.MODE_PRIVATE)).also {
            billingManager?.refreshEntitlements()
        }
    }

    /** True while the user has an active entitlement. */
    val vipState: LiveData<Boolean> get() = entitlementRepository.entitlementState

    fun isVip(): Boolean = entitlementRepository.entitlementState.value == true

    /** True once purchases can be started, i.e. the billing manager has been set up at app start. */
    fun isAvailable(): Boolean = billingManager != null

    fun getPurchaseStore(): PurchaseStore = purchaseStore

    fun debugLog(message: String) {
        if (debug) Log.d(TAG, message)
    }

    fun errorLog(message: String) {
        if (debug) Log.e(TAG, message)
    }

    fun serverTimeMillis(): Long = System.currentTimeMillis() + serverTimeOffset

    /** Starts Play's purchase flow for [skuDetails]; the outcome goes to [vipPurchaseListener]. */
    fun purchase(activity: Activity, skuDetails: SkuDetails) {
        val manager = billingManager
        if (manager == null) {
            if (debug) Log.w(TAG, "purchase(${skuDetails.sku}): not initialised")
            return
        }
        manager.launchPurchase(activity, skuDetails)
    }

    /** Forwards purchase outcomes to the VIP page's listener that is current at the time. */
    fun getPurchaseCallback(): PurchaseListener = object : PurchaseListener {
        override fun onPurchaseResult(billingResult: BillingResult, purchases: List<Purchase>?) {
            vipPurchaseListener?.onPurchaseResult(billingResult, purchases)
        }

        override fun onSubscriptionResult(productId: String?, restored: Boolean) {
            vipPurchaseListener?.onSubscriptionResult(productId, restored)
        }
    }

    /** Asks Play for the owned purchases again; the entitlements follow through the purchase store. */
    fun refreshPurchases() {
        val repository = billingRepository ?: return
        if (repository.playStoreBillingClient.isReady) {
            GlobalScope.launch(block = QueryPurchasesSuspend(repository, null))
        }
    }

    /** Asks the server for its products again, and Play for their details. */
    fun refreshProducts() {
        val repository = billingRepository ?: return
        GlobalScope.launch(Dispatchers.IO, block = QuerySkuDetailsSuspend(repository))
    }

    fun getApiFactory(): ApiFactory = ApiFactory

    /** Builds the purchase server's client. */
    object ApiFactory {
        fun create(): PurchaseApi {
            val baseUrl = ManifestUtils.getMetaData(application, BASE_URL_KEY) ?: DEFAULT_BASE_URL
            val client = OkHttpClient.Builder()
                .cache(Cache(File(application.cacheDir, "purchase_http"), 1024L * 1024L))
                .addInterceptor(JwtAuth.JwtInterceptor())
                .addInterceptor { chain ->
                    chain.proceed(chain.request()).also { response ->
                        response.headers.getDate("Date")?.let {
                            serverTimeOffset = it.time - System.currentTimeMillis()
                        }
                    }
                }
                .addNetworkInterceptor(EntitlementInterceptor())
                .build()
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(JwtAuth.gson))
                .build()
                .create(PurchaseApi::class.java)
        }
    }
}

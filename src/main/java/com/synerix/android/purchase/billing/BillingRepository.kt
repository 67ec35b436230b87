/*
 * Keeps one Play Billing client tied to a lifecycle and sends its events to PurchaseAgent,
 * imported as AdManager. ON_CREATE builds the client with this object as its listener and
 * connects. A successful setup starts the SKU and purchase queries on background coroutines. Each
 * purchase update is merged into the shared purchase store, and any unacknowledged purchases go to
 * AdManager.billingManager on an IO coroutine. ITEM_ALREADY_OWNED reprocesses the whole store as a
 * restore, and SERVICE_DISCONNECTED reconnects. Every method that reaches playStoreBillingClient
 * needs create() to have run first, or the lateinit read throws.
 */
package com.synerix.android.purchase.billing

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.toReadableString
import billing.query.BillingStateStore
import billing.query.QuerySkuDetailsSuspend
import billing.query.QueryPurchasesSuspend
import purchaseagent.PurchaseAgent as AdManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class BillingRepository(
    private val application: Application,
    private val playStoreConnectManager: BillingStateStore
) : PurchasesUpdatedListener,
    BillingClientStateListener,
    LifecycleObserver {

    /**
     * Assigned only in create(). After destroy() ends the connection, this client is not rebuilt
     * here.
     */
    lateinit var playStoreBillingClient: BillingClient

    /**
     * The outside listener and the state LiveData see every result code before this class acts on
     * it.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        AdManager.debugLog("onPurchasesUpdated: ${billingResult.toReadableString()}")
        AdManager.purchasesUpdatedListener?.onPurchasesUpdated(billingResult, purchases)
        AdManager.billingState.state.postValue(billingResult.responseCode)
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases.isNullOrEmpty().not()) {
                    AdManager.debugLog("onPurchasesUpdated: ${purchases!!.size} purchase has updated.")
                    // Handle purchases
                    AdManager.getPurchaseStore().purchases.value?.removeAll {
                        purchases.any { p ->
                            p.skus.getOrNull(0) == it.skus.getOrNull(0)
                        }
                    }
                    AdManager.getPurchaseStore().purchases.value?.addAll(purchases)
                    // removeAll and addAll change the list in place. Writing the same list back
                    // sends the change through the value setter.
                    AdManager.getPurchaseStore().purchases.value = AdManager.getPurchaseStore().purchases.value


                    // Only purchases from this update are checked here, not the whole store.
                    processUnacknowledgedPurchases(purchases)
                }
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // Reprocesses every stored purchase with isRestore set to true.
                restorePurchase()
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                startConnection()
            }
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        AdManager.debugLog("[BillingRepository]ON_CREATE")
        // The client calls back into onPurchasesUpdated and into the setup and disconnect methods
        // below, because this object is passed as the listener.
        playStoreBillingClient = BillingClient.newBuilder(application.applicationContext ?: throw  IllegalArgumentException("Please provide a valid Context."))
            .setListener(this)
            .enablePendingPurchases()
            .build()
        startConnection()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // The setup code is posted even when it is not OK, so observers also see failures.
        this.playStoreConnectManager.state.postValue(billingResult.responseCode)
        AdManager.debugLog("onBillingSetupFinished: ${billingResult.toReadableString()}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // The SKU query starts without checking isReady, unlike the purchase query below.
            GlobalScope.launch(Dispatchers.IO, block = QuerySkuDetailsSuspend(this@BillingRepository))


            if (!playStoreBillingClient.isReady) {
                AdManager.errorLog("queryPurchases: BillingClient is not ready")
            } else {
                GlobalScope.launch(block = QueryPurchasesSuspend(this@BillingRepository, null))
            }

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        AdManager.debugLog("[BillingRepository]ON_DESTROY")
        // endConnection is skipped when the client is not ready.
        if (playStoreBillingClient.isReady) {
            AdManager.debugLog("BillingClient can only be used once -- closing connection")
            // BillingClient can only be used once.
            // After calling endConnection(), we must create a new BillingClient.
            playStoreBillingClient.endConnection()
        }
    }

    /**
     * Only logs. A reconnect happens only when onPurchasesUpdated sees SERVICE_DISCONNECTED or a
     * caller calls startConnection.
     */
    override fun onBillingServiceDisconnected() {
        AdManager.debugLog("onBillingServiceDisconnected")
    }

    fun startConnection() {
        // Skips a new connection attempt while the client is already ready.
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            AdManager.debugLog("BillingClient: Start connection...")
        }
    }

    /**
     * listener runs once per consume result, so n purchases give n calls, in any order. An empty
     * list never calls it.
     */
    fun handleConsumablePurchasesAsync(
        consumables: List<Purchase>,
        listener: (success: Boolean) -> Unit
    ) {
        AdManager.debugLog("handleConsumablePurchasesAsync called")
        consumables.forEach {
            AdManager.debugLog("handleConsumablePurchasesAsync foreach it is $it")

            val builder = ConsumeParams.newBuilder()
            // A null token throws and stops the loop. Consumes already sent for earlier purchases
            // keep running.
            val consumeParams = builder.setPurchaseToken(
                it.purchaseToken ?:  throw IllegalArgumentException("Purchase token must be set")
            ).build()

            playStoreBillingClient.consumeAsync(consumeParams) { billingResult, _ ->
                listener(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            }
        }
    }

    internal fun processUnacknowledgedPurchases(purchases: MutableList<Purchase>) {
        val unacknowledgedPurchases = mutableListOf<Purchase>()
        for (purchase in purchases) {
            if (purchase.isAcknowledged.not()) {
                unacknowledgedPurchases.add(purchase)
            }
        }
        // No coroutine is launched when every purchase is already acknowledged.
        if (unacknowledgedPurchases.isNotEmpty())
            processPurchases(unacknowledgedPurchases, false)

    }

    private fun processPurchases(allPurchases: MutableList<Purchase>, restor: Boolean): Job {
        // Each call gets its own scope. Under the SupervisorJob, a failing child does not cancel
        // that scope.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        return scope.launch {
            AdManager.debugLog("processPurchases validPurchases=$allPurchases")
            allPurchases.forEach {
                try {
                    AdManager.debugLog("processPurchases , " + it.skus.getOrNull(0) + " isAcknowledged = " + it.isAcknowledged)
                    // If billingManager is null, the !! throws inside the try, so this
                    // purchase is logged and the rest still get processed.
                    AdManager.billingManager!!.processPurchase(
                        billingRepository = this@BillingRepository,
                        purchase = it,
                        isRestore = restor
                    )


                } catch (e: Exception) {
                    // Catching here lets the loop go on to the next purchase.
                    e.printStackTrace()
                }
            }
        }
    }

    private fun restorePurchase() {
        if (!playStoreBillingClient.isReady) {
            AdManager.errorLog("restorePurchase: BillingClient is not ready")
        }else {
            // If the store holds no list, this returns without processing anything.
            processPurchases(AdManager.getPurchaseStore().purchases.value ?: return, true)
        }
    }
}

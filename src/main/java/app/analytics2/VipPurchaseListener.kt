/*
 * Reports VIP purchase outcomes for one page to Firebase Analytics and AppLogger. Billing failures
 * log "vip_subscribe_failed" with the page and the current productId. Completed subscriptions log
 * "vip_subscribe_succeed" with the product id passed in. Restores log "vip_restore_success" with
 * no parameters.
 */
package app.analytics2

import android.os.Bundle
import app.billing.PurchaseListener
import logging.AppLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import selnevia.instagram.video.downloader.photo.App

internal class VipPurchaseListener(val page: String) : PurchaseListener {

    /**
     * Starts empty, and whatever it holds when a failure arrives is sent as product_id.
     */
    var productId = ""

    override fun onPurchaseResult(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        val debugMessage: String = billingResult.debugMessage

        when (responseCode) {
            // An OK result logs nothing here, because success is reported through
            // onSubscriptionResult.
            BillingClient.BillingResponseCode.OK -> {
            }

            else -> {
                // App.instance must already be set, or the !! throws before anything is logged.
                val context = App.instance!!
                val bundle = Bundle()
                bundle.putString("from", page)
                bundle.putString("product_id", productId)
                FirebaseAnalytics.getInstance(context).logEvent("vip_subscribe_failed", bundle)
                AppLogger.logEvent("vip_subscribe_failed", bundle)
            }
        }
    }

    override fun onSubscriptionResult(productId: String?, restored: Boolean) {
        if (!restored) {
            val context = App.instance!!
            val bundle = Bundle()
            bundle.putString("from", page)
            // This uses the parameter, not the productId field, so a null argument logs a null
            // product_id.
            bundle.putString("product_id", productId)
            FirebaseAnalytics.getInstance(context).logEvent("vip_subscribe_succeed", bundle)
            AppLogger.logEvent("vip_subscribe_succeed", bundle)
        } else {
            val context = App.instance!!
            FirebaseAnalytics.getInstance(context).logEvent("vip_restore_success", null)
            AppLogger.logEvent("vip_restore_success", null)
        }
    }
}

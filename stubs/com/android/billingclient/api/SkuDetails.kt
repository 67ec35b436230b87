// Stand-in for Google Play Billing's SkuDetails: a product's details read from Play's JSON.
package com.android.billingclient.api

import org.json.JSONObject

class SkuDetails(val originalJson: String) {
    private val json = JSONObject(originalJson)

    val sku: String get() = json.optString("productId")
    val price: String get() = json.optString("price")
    val priceAmountMicros: Long get() = json.optLong("price_amount_micros")
    val priceCurrencyCode: String get() = json.optString("price_currency_code")
    val subscriptionPeriod: String get() = json.optString("subscriptionPeriod")
    /** Empty when the product has no introductory price. */
    val introductoryPrice: String get() = json.optString("introductoryPrice")

    override fun toString(): String = "SkuDetails: $originalJson"
}

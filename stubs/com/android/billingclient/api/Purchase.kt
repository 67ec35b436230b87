// Stand-in for Google Play Billing's Purchase: a purchase read from Play's JSON.
package com.android.billingclient.api

import org.json.JSONObject

/**
 * Unlike the library's Purchase, this gives no purchase time, purchase state or package name.
 */
class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    val skus: ArrayList<String>
        get() {
            val list = ArrayList<String>()
            val array = json.optJSONArray("productIds")
            if (array != null) {
                for (i in 0 until array.length()) list.add(array.optString(i))
            } else if (json.has("productId")) {
                list.add(json.optString("productId"))
            }
            return list
        }
    val purchaseToken: String get() = json.optString("token", json.optString("purchaseToken"))
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", true)
    val orderId: String get() = json.optString("orderId")

    override fun toString(): String = "Purchase. Json: $originalJson"

    class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>?)
}

package com.synerix.android.purchase.data

/** The purchase server's entitlements of this user (GET entitlements). */
class EntitlementsData(val entitlements: List<Entitlement>?) {
    class Entitlement(val product_id: String?, val is_active: Boolean)

    /** True when at least one entitlement is active. */
    fun hasActive(): Boolean = entitlements?.any { it.is_active } == true
}

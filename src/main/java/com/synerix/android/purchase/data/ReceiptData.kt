package com.synerix.android.purchase.data

/** The purchase server's answer to a posted receipt: whether it was valid, and the entitlements after it. */
class ReceiptData(val is_valid: Boolean, val entitlements: List<EntitlementsData.Entitlement>?)

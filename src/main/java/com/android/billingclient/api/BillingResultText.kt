package com.android.billingclient.api

/** "code=…, message=…" for logs. */
fun BillingResult.toReadableString(): String = "code=$responseCode, message=$debugMessage"

package com.android.billingclient.api

import com.google.android.gms.ads.AdError

/** Log text for an ad SDK error: its code, domain and message. */
object AdErrorText {
    @JvmStatic
    fun describe(error: AdError?): String =
        if (error == null) "null" else "code: ${error.code}, domain: ${error.domain}, message: ${error.message}"
}

package com.android.billingclient.api

import com.google.android.gms.ads.AdError

/** One line describing an ad error, for logs. */
object AdErrorText {
    @JvmStatic
    fun describe(adError: AdError): String =
        "code=${adError.code}, message=${adError.message}, domain=${adError.domain}"
}

// Stand-in for Google Mobile Ads' OnPaidEventListener (play-services-ads, not served here). The
// stand-in ads earn nothing, so it is never called.
package com.google.android.gms.ads

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}

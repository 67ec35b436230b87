// Stand-in for Google Mobile Ads' initialisation listener (play-services-ads, not served here).
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}

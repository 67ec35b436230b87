// Stand-in for Google Mobile Ads' AdapterStatus (play-services-ads, not served here).
package com.google.android.gms.ads.initialization

class AdapterStatus(val initializationState: State) {
    enum class State { NOT_READY, READY }
}

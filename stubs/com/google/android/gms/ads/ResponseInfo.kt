// Stand-in for Google Mobile Ads' ResponseInfo (play-services-ads, not served here): the stand-in
// ads are served without a mediation adapter.
package com.google.android.gms.ads

class ResponseInfo internal constructor() {
    val mediationAdapterClassName: String? = null

    override fun toString() = "ResponseInfo(stand-in)"
}

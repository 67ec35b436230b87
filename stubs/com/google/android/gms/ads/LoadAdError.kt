// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads, not served here).
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String, domain: String, val responseInfo: ResponseInfo?) :
    AdError(code, message, domain)

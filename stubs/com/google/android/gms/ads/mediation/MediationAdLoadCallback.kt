// Stand-in for Google Mobile Ads' mediation API (play-services-ads, not served here).
package com.google.android.gms.ads.mediation

interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    fun onSuccess(ad: MediationAdT): MediationAdCallbackT
    fun onFailure(error: String)
}

// Stand-in for Google Mobile Ads' mediation API (play-services-ads, not served here).
package com.google.android.gms.ads.mediation

import android.content.Context

/** Base of a mediation adapter; the ad SDK creates it by class name. */
abstract class Adapter : MediationExtrasReceiver {
    abstract fun initialize(
        context: Context?,
        initializationCallback: InitializationCompleteCallback?,
        config: List<MediationConfiguration>?
    )

    abstract fun getSDKVersionInfo(): VersionInfo?

    abstract fun getVersionInfo(): VersionInfo?

    open fun loadRewardedAd(
        mediationRewardedAdConfiguration: MediationRewardedAdConfiguration,
        mediationAdLoadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>?
    ) {
        mediationAdLoadCallback?.onFailure("rewarded ads are not supported by this adapter")
    }
}

// Stand-in for Google Mobile Ads' mediation API (play-services-ads, not served here).
package com.google.android.gms.ads.mediation

import android.content.Context
import android.os.Bundle

class MediationRewardedAdConfiguration(
    val context: Context,
    val serverParameters: Bundle?,
    val mediationExtras: Bundle?
)

// Stand-in for Google Mobile Ads' mediation API (play-services-ads, not served here).
package com.google.android.gms.ads.mediation

import android.os.Bundle
import com.google.android.gms.ads.AdFormat

class MediationConfiguration(val format: AdFormat, val serverParameters: Bundle)

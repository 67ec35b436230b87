// Stand-in for Google Mobile Ads' mediation extras marker (play-services-ads, not served here).
package com.google.android.gms.ads.mediation

interface MediationExtrasReceiver

// Stand-in for Google Mobile Ads' InitializationStatus (play-services-ads, not served here).
package com.google.android.gms.ads.initialization

class InitializationStatus(val adapterStatusMap: Map<String, AdapterStatus>)

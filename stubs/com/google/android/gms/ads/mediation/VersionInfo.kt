// Stand-in for Google Mobile Ads' mediation API (play-services-ads, not served here).
package com.google.android.gms.ads.mediation

class VersionInfo(val majorVersion: Int, val minorVersion: Int, val microVersion: Int)

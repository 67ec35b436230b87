/*
 * Maps each placement name to its ad type and ad unit id, building the map lazily on first use.
 */
package app.ads

import app.ads2.AdType

class AdUnitConfig {

    /**
     * Holds seven placements; the map is created on the first getAdUnits call, and the same
     * instance is returned afterwards.
     */
    private val adUnits: Lazy<Map<String, Pair<AdType, String>>> = lazy {
        mapOf(
            "home_banner_ad" to Pair(AdType.BANNER, "HOME_BANNER_AD_UNIT_ID"),
            "exit_native_ad" to Pair(AdType.NATIVE, "EXIT_NATIVE_AD_UNIT_ID"),
            "reward_ad" to Pair(AdType.REWARD, "REWARD_AD_UNIT_ID"),
            "parse_complete_int_ad" to Pair(AdType.INTERSTITIAL, "PARSE_COMPLETE_INT_AD_UNIT_ID"),
            "download_banner_ad" to Pair(AdType.BANNER, "DOWNLOAD_BANNER_AD_UNIT_ID"),
            "browser_int_ad" to Pair(AdType.INTERSTITIAL, "BROWSER_INT_AD_UNIT_ID"),
            "app_open_ad_id" to Pair(AdType.APP_OPEN, "APP_OPEN_AD_UNIT_ID")
        )
    }

    fun getAdUnits(): Map<String, Pair<AdType, String>> = adUnits.value

}

package adconfig

/** The ad ids of the multi preview: its banner and the interstitial shown when it closes. */
object AdPlacements {
    const val bannerAd = "preview_banner_ad"

    fun interstitialAd() = "parse_complete_int_ad"
}

/*
 * Supplies the fixed log text for the direct-show path of an interstitial.
 */
package app.ads

object DirectShowLogMessage : () -> String {
    override fun invoke() = "InterstitialLoadingTT:: subscribeIntAd: direct show"
}

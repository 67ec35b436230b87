/*
 * A fixed log message recorded once a ready banner ad has been fetched for display.
 */
package app.browser3

internal object ShowBannerAdGetAdLog : Function0<Any?> {
    override fun invoke(): Any = "MainT:: showBannerAd: getAd"
}

/*
 * A fixed log message recorded when a non-premium banner display attempt begins.
 */
package app.browser3

internal object ShowBannerAdLog : Function0<Any?> {
    override fun invoke(): Any = "MainT:: showBannerAd: "
}

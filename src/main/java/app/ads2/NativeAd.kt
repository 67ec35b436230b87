package app.ads2

import android.view.View

/**
 * A native ad, shown by binding it into a view. The view hook runs on the SDK's ad object and the
 * bound view before the ad is shown (for example to hide a missing icon); it answers true when the
 * ad must not be shown (an ad-free account).
 */
abstract class NativeAd(unitId: String) : BaseAd(unitId) {
    var viewHook: ((Any?, View) -> Boolean)? = null
    private var iconHider: ((Any?, View) -> Boolean)? = null
    private var loginCheck: ((Any?, View) -> Boolean)? = null

    fun setIconHider(hook: (Any?, View) -> Boolean) {
        iconHider = hook
        viewHook = combinedHook()
    }

    fun setLoginCheck(hook: (Any?, View) -> Boolean) {
        loginCheck = hook
        viewHook = combinedHook()
    }

    private fun combinedHook(): (Any?, View) -> Boolean = { ad, view ->
        val iconResult = iconHider?.invoke(ad, view) ?: false
        val loginResult = loginCheck?.invoke(ad, view) ?: false
        iconResult || loginResult
    }
}

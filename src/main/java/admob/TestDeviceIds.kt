package admob

import app.ads.config.AdInitCallbackHolder

/**
 * Run when the ad SDK has finished initialising: calls the callback set in
 * [AdInitCallbackHolder.initCallback] (the app sets it to app.ads.AdInitCallback), if any.
 */
class TestDeviceIds : () -> Unit {
    override fun invoke() {
        AdInitCallbackHolder.initCallback?.invoke()
    }
}

/*
 * Base listener for ad events with empty default bodies, so subclasses override only the callbacks
 * they need.
 */
package app.ads3

import app.ads2.BaseAd

open class AdListener2 {
    open fun onAdOpened() {

    }

    open fun onAdClosed() {

    }

    open fun onAdFailed(errorCode: Int, errorMessage: String?) {

    }

    open fun onAdReceived(ad: BaseAd) {

    }

    open fun onAdImpression() {

    }
}

package app.ui

import app.ads.AdPlacementManager
import app.ads.AdStateHolder

/**
 * Posted on the main thread when the first download starts (TrendingSyncHandler). Guess from that
 * one caller and AdInitLogMessage, which logs the download-start flag beside the ad init: the ad
 * placements are initialized once downloads begin. Little else is known of this class.
 */
object CheckedChangeHandler : Runnable {
    override fun run() {
        AdStateHolder.appContext?.let { AdPlacementManager.init(it) }
    }
}

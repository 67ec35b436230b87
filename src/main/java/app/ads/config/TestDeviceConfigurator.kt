/*
 * When invoked as a function, builds a request configuration holding the given test device IDs and
 * sets it globally on MobileAds.
 */
package app.ads.config

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

/** Registers test device IDs with [MobileAds]. */
object TestDeviceConfigurator : (List<String>) -> Unit {
    override fun invoke(ids: List<String>) {
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().setTestDeviceIds(ids).build()
        )
    }
}

/*
 * Process-wide ad state shared across the ads package.
 */
package app.ads

import adsdk.AdSdk
import android.app.Application
import androidx.lifecycle.MutableLiveData

object AdStateHolder {

    var parseSuccess = false

    var downloadStart = false

    /**
     * Captures downloadStart once, at creation; later assignments to downloadStart do not update
     * this LiveData.
     */
    val downloadStartLiveData = MutableLiveData(downloadStart)

    var appContext: Application? = null

    /** The house-ad SDK, set by DirectAdInitializer. */
    var sdk: AdSdk? = null
}

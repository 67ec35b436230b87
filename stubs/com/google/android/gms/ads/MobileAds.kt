// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry here
// serves: initialisation completes at once on the main looper; the request configuration is kept.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @JvmStatic
    var requestConfiguration: RequestConfiguration = RequestConfiguration.Builder().build()
        private set

    @Volatile
    private var status: InitializationStatus? = null

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener?) {
        Handler(Looper.getMainLooper()).post {
            val ready = status ?: InitializationStatus(
                mapOf(MobileAds::class.java.name to AdapterStatus(AdapterStatus.State.READY))
            ).also { status = it }
            listener?.onInitializationComplete(ready)
        }
    }

    /** Null until initialisation has completed. */
    @JvmStatic
    fun getInitializationStatus(): InitializationStatus? = status

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }
}

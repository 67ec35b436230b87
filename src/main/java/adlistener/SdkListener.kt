package adlistener

import adsdk.AdSdk
import android.app.Application
import com.synerix.android.direct.DirectAdInitializer
import com.synerix.android.direct.net.AdData

/** Hands campaign data loaded by the house-ad SDK to the initializer's callback. */
class SdkListener(val application: Application, val callback: DirectAdInitializer.AdCallback) : AdSdk.AdDataSource.Listener {
    override fun onData(data: AdData) {
        callback.onSuccess(data)
    }
}

package admob

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/** Passed to MobileAds.initialize: runs [onInitialized] once the SDK reports it is ready. */
class AdmobInitListener(private val onInitialized: () -> Unit) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        onInitialized()
    }
}

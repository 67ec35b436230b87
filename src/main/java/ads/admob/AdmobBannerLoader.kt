package ads.admob

import app.ads3.AdLoadable
import com.google.android.gms.ads.AdRequest

// Loads the banner's AdView with a fresh request
class AdmobBannerLoader(val banner: AdmobBanner) : AdLoadable {
    /**
     * Each call issues a fresh request; isLoading reflects AdView's pending state.
     */
    override fun onFinish() {
        banner.adView.loadAd(AdRequest.Builder().build())
    }

    override fun isLoading(): Boolean =
        banner.adView.isLoading
}

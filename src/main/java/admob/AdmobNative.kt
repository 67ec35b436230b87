package admob

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.ads2.NativeAd
import app.ads2.Orientation
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd
import selnevia.instagram.video.downloader.photo.R

/**
 * AdMob native ad: holds one loaded UnifiedNativeAd and binds it into the layout the caller
 * passes. The view hook runs before the ad is shown and stops it when it answers true.
 */
class AdmobNative(val context: Context, unitId: String, val extras: Bundle?) : NativeAd(unitId) {
    private var nativeAd: UnifiedNativeAd? = null
    private var loading = false

    override val isReady: Boolean
        get() = nativeAd != null

    /** Starts a load unless one is running or an ad is held. */
    override fun setOrientation(orientation: Orientation) {
        if (loading || nativeAd != null) return
        loading = true
        AdLoader.Builder(context, unitId)
            .forUnifiedNativeAd { ad -> nativeAd = ad }
            .withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    loading = false
                    adOptions?.onAdReceived(this@AdmobNative)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    loading = false
                    adOptions?.onAdFailed(loadAdError.code, loadAdError.message)
                }

                override fun onAdOpened() {
                    adOptions?.onAdOpened()
                }

                override fun onAdClosed() {
                    adOptions?.onAdClosed()
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    override fun showInView(container: ViewGroup): Boolean =
        showInContainer(container, R.layout.layout_ad_native_admob)

    /** [orientation] is the layout to inflate for the ad. */
    override fun showInContainer(container: ViewGroup, orientation: Int, checkSkipEnabled: Boolean): Boolean {
        val ad = nativeAd ?: return false
        val view = LayoutInflater.from(container.context).inflate(orientation, container, false)
        if (viewHook?.invoke(ad, view) == true) return false
        ad.icon?.drawable?.let { view.findViewById<ImageView>(R.id.icon)?.setImageDrawable(it) }
        container.removeAllViews()
        container.addView(view)
        adOptions?.onAdImpression()
        return true
    }
}

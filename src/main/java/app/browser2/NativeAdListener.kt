/*
 * An exit-dialog ad listener: when a native ad arrives, it renders the ad into the given container
 * with the dialog's native layout, unless a check on the host context returns true.
 */
package app.browser2

import android.widget.FrameLayout
import app.ads2.BaseAd
import app.ads3.AdListener2
import selnevia.instagram.video.downloader.photo.R

class NativeAdListener(
    val host: ExitDialog,
    val adLoader: BaseAd,
    val adContainer: FrameLayout
): AdListener2() {
    override fun onAdReceived(ad: BaseAd) {
        if (!com.android.billingclient.api.k_2.j(host.context)) {
            adLoader.let {
                adContainer.let {
                    adLoader.showInContainer(
                        it,
                        R.layout.layout_ad_native_dialog
                    )
                }
            }
        }
    }
}

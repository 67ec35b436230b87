/*
 * Base for banner ads, holding a lazily built AdView whose readiness comes from loaded2. For
 * AdmobBanner instances, the first read of adViewHelper attaches the ad listener and the
 * paid-event listener and builds the loader.
 */
package app.ads2

import android.content.Context
import ads.admob.AdmobBanner
import ads.admob.AdmobBannerListener
import ads.admob.AdmobBannerLoader
import com.google.android.gms.ads.AdView

abstract class BannerAd<V>(
  val context: Context,
  unitId: String
) : BaseAd(unitId) {
  var loaded2 : Boolean = false
  /** Mediation adapter class name reported by the banner's last response. */
  var unitId2: String? = null
  /**
   * Built on first use from the application context, so the view does not hold on to a caller's
   * Activity.
   */
  val adView: V by lazy {
    AdView(context.applicationContext) as V
  }

  override val isReady: Boolean
    get() = loaded2
  val adViewHelper by lazy {

    // Any other subclass gets null, so reading adViewHelper wires nothing for it.
    when (this) {
      is AdmobBanner -> {
        adView.adListener = AdmobBannerListener(this)
        unitId2 = adView.responseInfo?.mediationAdapterClassName
        adView.setOnPaidEventListener(paidEventListener)
        AdmobBannerLoader(this)
      }

      else -> null
    }
  }
}

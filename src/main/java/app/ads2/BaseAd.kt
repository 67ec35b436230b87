/*
 * Common base for every ad format. It keeps the unit id, the placement and an extras Bundle used
 * by analytics events. Its show and readiness methods refuse by default, so a subclass overrides
 * only what its format supports.
 */
package app.ads2

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import app.ads3.AdListener2

abstract class BaseAd(var unitId: String) {
  var adOptions: AdListener2? = null
  @JvmField
  var placement: String? = null
  /**
   * Created on first read with unit_id already in it; setPlacement writes placement into the same
   * Bundle, so later reads of extra see both.
   */
  private val extras = lazy { addUnitId(Bundle()) }
  val extra: Bundle
    get() = extras.value
  open var loaded: Boolean = false
    internal set


  /**
   * Whether the ad is ready
   */
  open val isReady: Boolean
    get() = false

  open fun addUnitId(bundle: Bundle): Bundle {
    bundle.putString("unit_id", unitId)
    return bundle
  }

  open fun setOrientation(orientation: Orientation = Orientation.Portrait) {}

  open fun setPlacement(placement: String?) {
    this.placement = placement
    placement?.let { extras.value.putString("placement", it) }
  }
  open fun showAdWithDelay(activity: Activity?, delaySeconds: Long, onlyShowDirectAd: Boolean): Boolean{
    return canShow()
  }

  open fun showAd(activity: Activity, onlyShowDirectAd: Boolean = false): Boolean {
    return canShow()
  }

  open fun showAdIfReady(activity: Activity, delaySeconds: Long, onlyShowDirectAd: Boolean): Boolean{
    return false
  }

  /**
   * The default showAd and showAdWithDelay return this, so a subclass that overrides only canShow
   * changes both answers.
   */
  open fun canShow(): Boolean = false

  open fun showInView(container: ViewGroup): Boolean {
    return false
  }
  open fun showInContainer(container: ViewGroup, orientation: Int, checkSkipEnabled: Boolean = false):Boolean {
    return false
  }



}

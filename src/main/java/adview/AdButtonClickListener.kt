package adview

import android.view.View
import com.synerix.android.direct.ad.IntAdActivity
import com.synerix.android.direct.bean.AdConfig

/** A click on the install button: opens the ad and closes the page. */
class AdButtonClickListener(val activity: IntAdActivity, val config: AdConfig) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.openAdAndFinish(activity, activity.adId, config)
    }
}

package adview

import android.app.Activity
import android.view.View
import com.synerix.android.direct.ad.OpenAdActivity
import com.synerix.android.direct.ad.IntAdActivity
import com.synerix.android.direct.bean.AdConfig

/** A click on the icon (0) or the description (1): opens the ad and closes the page. */
class AdDetailClickListener(val activity: Activity, val config: AdConfig, val area: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (activity) {
            is IntAdActivity -> activity.openAdAndFinish(activity, activity.adId, config)
            is OpenAdActivity -> activity.launchAd(activity, activity.adId, config)
        }
    }
}

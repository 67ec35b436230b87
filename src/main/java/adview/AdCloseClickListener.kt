package adview

import android.app.Activity
import android.view.View

/** The close button: ends the ad page. */
class AdCloseClickListener(val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

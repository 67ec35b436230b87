package adview

import android.app.Activity
import android.view.View

/**
 * A click on this app's own icon (0), its name (1) or the back bar (2) of an app-open house ad:
 * ends the ad page and goes back to the app.
 */
class BackClickListener(val activity: Activity, val area: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

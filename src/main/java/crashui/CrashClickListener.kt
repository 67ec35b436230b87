package crashui

import android.app.ActivityManager
import android.content.Context
import android.view.View
import app.upgrade.UpgradeClickListener
import com.synerix.android.crash.CrashReportActivity

/** The crash screen's buttons: 0 close, 1 clear the app's data, 2 open the store page to update. */
class CrashClickListener(private val activity: CrashReportActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
            1 -> (activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
            2 -> UpgradeClickListener(activity).onClick(null, 0)
        }
    }
}

package consent

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import compat.ContextCompatLib
import permissions.PermissionList

/**
 * Buttons of the storage permission screen. Index 0 (continue) finishes with RESULT_OK when the
 * legacy storage permissions are held, else requests them with request code 1. Index 1 (exit)
 * finishes with RESULT_CANCELED.
 */
class ButtonClickListener(private val activity: Activity, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val granted = Build.VERSION.SDK_INT >= 29 || PermissionList.PERMISSIONS_ANDROID_Q_UNDER.firstOrNull {
                    ContextCompatLib.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
                } == null
                if (granted) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else {
                    ActivityCompat.requestPermissions(activity, PermissionList.PERMISSIONS_ANDROID_Q_UNDER, 1)
                }
            }
            1 -> {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }
}

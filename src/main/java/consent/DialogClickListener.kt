package consent

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Buttons of the "permission needed" dialog. Index 0 (cancel) closes the screen without a result;
 * index 1 (OK) opens the app's system settings page, where the permission can be granted.
 */
class DialogClickListener(private val activity: Activity, private val index: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        when (index) {
            0 -> activity.finish()
            1 -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", activity.packageName, null))
                activity.startActivity(intent)
            }
        }
    }
}

package app.upgrade

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/** The update button of the new-version dialog: opens the app's store page. */
class UpgradeClickListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        try {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

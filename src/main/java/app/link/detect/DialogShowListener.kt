/*
 * Colours the positive and negative buttons of the given AlertDialog with colorAccent. This waits
 * for onShow because getButton returns null before the dialog is shown, and the null-safe calls
 * skip a button the dialog was built without.
 */
package app.link.detect

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.core.content.ContextCompat
import selnevia.instagram.video.downloader.photo.R

/** Once the prompt shows, its two buttons take the app's accent colour. */
class DialogShowListener(
    private val dialog: AlertDialog,
    private val context: Context
) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        val color = ContextCompat.getColor(context, R.color.colorAccent)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(color)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(color)
    }
}

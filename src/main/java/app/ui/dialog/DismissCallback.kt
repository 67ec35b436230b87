package app.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import app.browser2.DetectDialog

/**
 * Dismiss listener a dialog sets on itself: a DetectDialog tells its listener that it was
 * dismissed; other dialogs (ExitDialog) have nothing to report.
 */
class DismissCallback(private val dialog: Dialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(d: DialogInterface?) {
        (dialog as? DetectDialog)?.listener?.dismiss()
    }
}

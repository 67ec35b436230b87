package app.link.detect

import android.content.DialogInterface

/** The prompt's cancel button: closes the dialog and nothing more. */
object CancelButtonListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}

/*
 * Full-screen transparent dialog that shows a message, can be made non-cancelable, and offers a
 * dismiss that only acts while it is showing.
 */
package app.browser2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import app.util.CapacityUtils
import selnevia.instagram.video.downloader.photo.R

class ProgressDialog(context: Context, private val message: String, private val cancelable: Boolean) :
    Dialog(context, R.style.TransparentDialog) {

    init {
        // Removes the alternate input-method focus flag from the window's flags.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

    fun dismissSafely() {
        if (isShowing) {
            CapacityUtils.dismissSafely(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ad_progress)
        // The text view is optional, and without it the message is simply not shown.
        findViewById<TextView>(R.id.tvMessage)?.text = message
    }

    override fun onStart() {
        super.onStart()
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // Non-cancelable blocks outside taps and the back key, and otherwise the defaults stay.
        if (!cancelable) {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }
}

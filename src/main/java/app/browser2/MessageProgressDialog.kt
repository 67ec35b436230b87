/*
 * A progress dialog that shows a fixed message. Each time it starts, it is sized to 80% of the
 * screen width, and it is made uncancelable unless allowCancel is set.
 */
package app.browser2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import selnevia.instagram.video.downloader.photo.R

class MessageProgressDialog(context: Context, message: String, val allowCancel: Boolean) : Dialog(context, R.style.CustomDialog) {

    init {
        setContentView(R.layout.dialog_progress)
        findViewById<TextView>(R.id.tvMessage)?.text = message
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
            // For example, on a 1080-pixel-wide display the dialog is 864 pixels wide, and its
            // height wraps its content.
            it.setLayout(
                (metrics.widthPixels * 0.8).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // When cancelling is allowed, the dialog keeps its default cancel behaviour, because
        // nothing here sets it.
        if (!allowCancel) {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    @SuppressLint("DialogCompatIssue")
    override fun show() {
        if (isShowing) return
        super.show()
    }

}

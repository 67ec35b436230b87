/*
 * An uncancelable progress dialog whose view binding is public, so callers can update its content.
 * It is sized to 87.5% of the screen width each time it starts.
 */
package app.browser2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.ProcessBinding
import selnevia.instagram.video.downloader.photo.R

class ParseProgressDialog(context: Context): Dialog(context, R.style.CustomDialog) {

    val binding: ProcessBinding = ProcessBinding.inflate(
        layoutInflater
    )

    init {
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
            // For example, a 1080-pixel-wide screen gives a width of 945 pixels.
            it.setLayout(
                (metrics.widthPixels * 0.875).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    @SuppressLint("DialogCompatIssue")
    override fun show() {
        // Returning early when the dialog is already showing avoids a repeated show of the same
        // window.
        if (isShowing) return
        super.show()
    }

}

/*
 * Builds a confirm-delete dialog: delete hands the dialog and the given DeleteCallback to
 * ClickHandler, and cancel goes to ClickRouter. Each time it starts, it sizes itself to 80% of the
 * screen width. If it was built non-cancelable, it also blocks back-press and outside-touch
 * dismissal.
 */
package app.browser2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.WindowManager
import app.binding.DeleteDialogBindingBase as DialogDeleteBinding
import app.click.ClickRouter
import app.click2.ClickHandler
import app.util.DeleteCallback
import selnevia.instagram.video.downloader.photo.R

class DeleteDialog(
    context: Context,
    callback: DeleteCallback,
    private val cancelable: Boolean = true
) : Dialog(context, R.style.CustomDialog) {

    private val binding = DialogDeleteBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)

        with(binding) {
            tvDelete.setOnClickListener(
                ClickHandler(this@DeleteDialog, callback)
            )
            tvCancel.setOnClickListener(
                ClickRouter(this@DeleteDialog)
            )
        }
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            val outMetrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                .getMetrics(outMetrics)
            // Width is 80% of the display width, truncated to an integer: a 1080-pixel-wide screen
            // gives 864 pixels. Height follows the content.
            setLayout(
                (outMetrics.widthPixels * 0.8).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
        if (!cancelable) {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    @SuppressLint("DialogCompatIssue")
    override fun show() {
        // Calling show while the dialog is already visible returns early, so repeated calls never
        // show it a second time.
        if (isShowing) {
            return
        }
        super.show()
    }

    companion object {
        const val initialValue = 0
    }
}

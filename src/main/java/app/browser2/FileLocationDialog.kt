/*
 * Message dialog with a single OK button, sized in onStart to 80% of the display width and
 * optionally locked against cancelling.
 */
package app.browser2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.binding.AbstractOkDialogBinding
import app.click.ClickRouter
import selnevia.instagram.video.downloader.photo.R

class FileLocationDialog(
        context: Context,
        message: String?,
        private val cancelable: Boolean = true
) : Dialog(context, R.style.CustomDialog) {

    init {
        val layoutInflater = LayoutInflater.from(context)
        // The layout is inflated with no parent and not attached, so setContentView is the only
        // place its root is added.
        val binding =
                DataBindingUtil.inflate<AbstractOkDialogBinding>(
                        layoutInflater,
                        R.layout.dialog_file_location,
                        null,
                        false
                )
        setContentView(binding.root)
        // A null message shows as empty text.
        binding.tvMessage.text = message ?: ""
        binding.tvOk.setOnClickListener(ClickRouter(this))
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val width = DisplayMetrics()
                    .also {
                        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                                .defaultDisplay.getMetrics(it)
                    }
                    .widthPixels.times(0.8).toInt()
            it.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // Blocks both outside taps and the back key, and when cancelable is true the dialog's
        // defaults are left as they are.
        if (!cancelable) {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    @SuppressLint("DialogCompatIssue")
    override fun show() {
        // Makes a repeated show call on a visible dialog do nothing.
        if (isShowing) return
        super.show()
    }
}

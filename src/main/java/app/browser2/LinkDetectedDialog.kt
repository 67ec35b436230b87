/*
 * Two-button dialog in which download runs the given onClick through ClickHandler and cancel goes
 * through ClickRouter.
 */
package app.browser2

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.binding.AbstractDownloadDialogBinding
import app.click.ClickRouter
import app.click2.ClickHandler
import selnevia.instagram.video.downloader.photo.R

class LinkDetectedDialog(context: Context, onClick: () -> Unit) :
    Dialog(context, R.style.CustomDialog) {

    /**
     * Initialized before the init block runs, since property initializers and init blocks execute
     * in declaration order.
     */
    private var binding: AbstractDownloadDialogBinding =
        DataBindingUtil.inflate(layoutInflater, R.layout.dialog_link_detected, null, false)

    init {
        setContentView(binding.root)
        binding.tvDownload.setOnClickListener(ClickHandler(onClick, this))
        binding.tvCancel.setOnClickListener(ClickRouter(this))
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        // The width is 80% of the display, so a display 720 px wide gives 576 px, and the height
        // wraps the layout.
        window?.setLayout((dm.widthPixels * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        // Outside taps are ignored, while the back key can still cancel.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

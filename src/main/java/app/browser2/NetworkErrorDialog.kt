package app.browser2

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.ErrorPageBindingBase
import selnevia.instagram.video.downloader.photo.R

/**
 * Short network-error notice (layout_network_error) showing the given message; the caller closes
 * it after a delay and learns of the dismissal through dismissListener.
 */
class NetworkErrorDialog(
    context: Context,
    message: String,
    dismissListener: DialogInterface.OnDismissListener
) : Dialog(context, R.style.CustomDialog) {

    val binding: ErrorPageBindingBase =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_network_error, null, false)

    init {
        setContentView(binding.root)
        binding.tvMessage.text = message
        // A notice only: the error page's actions have no use here.
        binding.tvRefresh.visibility = View.GONE
        binding.tvJumpBrowser.visibility = View.GONE
        setOnDismissListener(dismissListener)
    }
}

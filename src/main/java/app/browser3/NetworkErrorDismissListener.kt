package app.browser3

import android.content.DialogInterface
import androidx.core.content.ContextCompat
import app.binding.HomeBindingBase
import selnevia.instagram.video.downloader.photo.R

/**
 * When the network-error notice closes, the link that could not be parsed stays in the input,
 * shown in the error colour until it is edited.
 */
class NetworkErrorDismissListener(private val binding: HomeBindingBase) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        binding.etInsUrl.setTextColor(ContextCompat.getColor(binding.root.context, R.color.error_color))
    }
}

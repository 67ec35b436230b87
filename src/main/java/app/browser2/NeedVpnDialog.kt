/*
 * A dialog asking the user to connect a VPN. It is built from a binding in init, with an
 * HTML-formatted message and a button routed to a shared click handler, and it is sized to 80% of
 * the screen width on create.
 */
package app.browser2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.NeedVpnBinding
import app.click.ClickRouter
import selnevia.instagram.video.downloader.photo.R

class NeedVpnDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    companion object {
        const val DEFAULT = 0
    }

    init {
        val binding: NeedVpnBinding = NeedVpnBinding.inflate(
            LayoutInflater.from(context)
        )
        setContentView(binding.root)
        binding.button.setOnClickListener(ClickRouter(this))
        // The message string is parsed as HTML, so markup in the resource appears as styled text.
        binding.textView.text = Html.fromHtml(this.context.resources.getString(R.string.check_connect_vpn))
        // Touching outside does not close the dialog, but back can still cancel it, since
        // setCancelable is left unchanged.
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            val metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
            it.setLayout(
                (metrics.widthPixels * 0.8).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

}

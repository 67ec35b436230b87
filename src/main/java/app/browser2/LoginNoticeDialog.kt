/*
 * Builds a login notice dialog entirely in its constructor: close goes to ClickRouter, and the
 * root is sized to screen width minus 32 dp. It then fills four items from string resources, three
 * of them parsed as HTML.
 */
package app.browser2

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.binding.AbstractItemListBinding as DialogLoginInsNoticeBinding
import app.click.ClickRouter
import selnevia.instagram.video.downloader.photo.R

/**
 * 登录提示弹窗
 */
class LoginNoticeDialog(context: Context) : Dialog(context) {

    init {
        val binding = DialogLoginInsNoticeBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // The result is used without a null check, so the layout must contain ivClose.
        findViewById<View>(R.id.ivClose).setOnClickListener(ClickRouter(this))

        val lp = binding.root.layoutParams
        val outMetrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            .getMetrics(outMetrics)
        // Converts 32 dp to pixels, rounding by adding 0.5. At density 3.0 that is 96 pixels, so a
        // 1080-pixel screen gives a width of 984.
        lp.width = outMetrics.widthPixels -
            (32f * context.resources.displayMetrics.density + 0.5f).toInt()
        binding.root.layoutParams = lp

        binding.tvItem1.text = context.getString(R.string.according_to_requirements, "Instagram")
        binding.tvItem2.text = Html.fromHtml(context.getString(R.string.x_downloadable_after_logging_in))
        binding.tvItem3.text = Html.fromHtml(context.getString(R.string.website_is_ins_official))
        binding.tvItem4.text = Html.fromHtml(context.getString(R.string.after_logging_in_actions, "Instagram"))
    }
}

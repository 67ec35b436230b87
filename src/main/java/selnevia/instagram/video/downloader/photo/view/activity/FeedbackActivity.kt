/*
 * Shows a feedback screen through data binding and sends its button clicks to a ClickRouter built
 * on this activity; start launches it from any context.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import android.os.Bundle

import androidx.databinding.DataBindingUtil

import app.binding.InputDialogBindingBase
import app.click.ClickRouter
import app.ui.BackActivity

import selnevia.instagram.video.downloader.photo.R

class FeedbackActivity : BackActivity() {

    /**
     * Stays null until onCreate sets the content view, hence the safe calls.
     */
    var binding: InputDialogBindingBase? = null
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback)
        binding?.button?.setOnClickListener(ClickRouter(this))
    }

    companion object {
        /** Opens the feedback screen over the given activity. */
        fun start(context: android.content.Context) {
            context.startActivity(android.content.Intent(context, FeedbackActivity::class.java))
        }
    }
}

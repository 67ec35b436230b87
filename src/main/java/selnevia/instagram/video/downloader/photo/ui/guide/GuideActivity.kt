/*
 * Guide screen whose title and icon each get a GuideClickListener, told apart by index 0 and 1.
 * Pressing back logs why_down_close and opens MainActivity without forwarding any extras.
 */
package selnevia.instagram.video.downloader.photo.ui.guide

import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.google.firebase.analytics.FirebaseAnalytics

import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity

import app.binding.ImageTextBinding
import app.ui.BaseActivity

import logging.AppLogger

import guide.GuideClickListener

class GuideActivity : BaseActivity() {

    var binding: ImageTextBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guide)
        binding?.tvTitle?.setOnClickListener(GuideClickListener(this, 0))
        binding?.ivIcon?.setOnClickListener(GuideClickListener(this, 1))
    }

    override fun onBackPressed() {
        // The default back handling runs first. The close event is then logged through
        // applicationContext, and MainActivity is still started.
        super.onBackPressed()
        val context = applicationContext
        if (context != null) {
            FirebaseAnalytics.getInstance(context).logEvent("why_down_close", null)
            AppLogger.logEvent("why_down_close", null)
        }
        navigateToMain()
    }

    fun navigateToMain() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }
}

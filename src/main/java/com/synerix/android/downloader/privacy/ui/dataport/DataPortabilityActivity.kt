/*
 * Shows the data portability screen: it binds the layout, routes actionView clicks to ClickRouter,
 * and fills the email and footer from SharedClient.config.
 */
package com.synerix.android.downloader.privacy.ui.dataport

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.click.ClickRouter
import privacybinding.DataPortabilityActivityBinding
import selnevia.instagram.video.downloader.photo.R
import app.shared.SharedClient

internal class DataPortabilityActivity : AppCompatActivity() {

    private var binding: DataPortabilityActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_data_portability)
        binding?.lifecycleOwner = this
        binding?.actionView?.setOnClickListener(ClickRouter(this))

        val config = SharedClient.config ?: return
        // An empty email hides the value view; otherwise the view is made visible and given the
        // email. A null config has already returned above and leaves both untouched.
        if (config.email.isEmpty()) {
            binding?.valueText?.visibility = View.GONE
        } else {
            binding?.valueText?.visibility = View.VISIBLE
            binding?.valueText?.text = config.email
        }
        binding?.footerText?.text = config.footerText
    }
}

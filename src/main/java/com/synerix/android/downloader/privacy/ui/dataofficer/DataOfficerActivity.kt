/*
 * Shows the data officer screen: it binds the layout, routes actionView clicks to ClickRouter,
 * then fills the texts from SharedClient.config. The secondary-text container is hidden when the
 * config reports no secondary text.
 */
package com.synerix.android.downloader.privacy.ui.dataofficer

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.click.ClickRouter
import privacybinding.DataOfficerActivityBinding
import selnevia.instagram.video.downloader.photo.R
import app.shared.SharedClient

internal class DataOfficerActivity : AppCompatActivity() {

    private var binding: DataOfficerActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_data_officer)
        binding?.lifecycleOwner = this
        binding?.actionView?.setOnClickListener(ClickRouter(this))

        // With no config the screen keeps the layout's own texts; only the click handler is set.
        val config = SharedClient.config ?: return
        // The format string receives the app name first and the email second.
        binding?.descriptionText?.text = resources.getString(R.string.data_officer_desc, config.appName, config.email)
        binding?.subtitleText?.text = config.email
        if (config.hasSecondaryText) {
            binding?.valueText?.text = config.secondaryText
        } else {
            binding?.container?.visibility = View.GONE
        }
        binding?.footerText?.text = config.footerText
    }
}

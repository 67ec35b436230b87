/*
 * Loads the "URL" extra into the bound WebView and shows that URL as the title. A tap on the
 * action view closes the screen, and the WebView is destroyed with the activity.
 */
package com.synerix.android.downloader.privacy.ui.web

import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import privacybinding.WebViewActivityBinding
import selnevia.instagram.video.downloader.photo.R

/**
 * Shows a policy page in the app: the "URL" extra, loaded in the screen's WebView.
 */
internal class WebViewActivity : AppCompatActivity() {
    private var binding: WebViewActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view)
        binding?.lifecycleOwner = this
        binding?.actionView?.setOnClickListener { finish() }
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser app.
        binding?.webView?.webViewClient = WebViewClient()
        val url = intent.getStringExtra("URL")
        // With a null or empty extra, the screen closes at once without loading anything.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        binding?.titleText?.text = url
        binding?.webView?.loadUrl(url)
    }

    override fun onDestroy() {
        // Frees the WebView's resources when the screen goes away.
        binding?.webView?.destroy()
        super.onDestroy()
    }
}

/*
 * Passes a WebView's page-load progress, from 0 to 100, to the progress bar in the given
 * WebContainerLayout's binding.
 */
package rating

import android.webkit.WebChromeClient
import android.webkit.WebView
import selnevia.instagram.video.downloader.photo.view.view.WebContainerLayout

class ProgressWebChromeClient(val layout: WebContainerLayout) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        layout.dataBinding.webProgressBar.setProgress(newProgress)

    }
}

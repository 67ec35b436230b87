/*
 * Opens the privacy policy page in WebViewActivity when the span is tapped, passing the page
 * address under the "URL" extra.
 */
package app.click2

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import selnevia.instagram.video.downloader.photo.batch.BatchDownloadActivity
import language.ui.LanguageManager

class PrivacyPolicySpan(val self: BatchDownloadActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(self, WebViewActivity::class.java)
        // The saved language is compared by display name. No saved language becomes an empty
        // string, which falls to the default page, as does any name besides Español and Português.
        val code = LanguageManager.getSavedLanguage() ?: ""
        val url = when (code) {
            "Español" -> "https://policy.example/clause/es/app_es_privacy_policy.html"
            "Português" -> "https://policy.example/clause/pt/app_pt_privacy_policy.html"
            else -> "https://policy.example/clause/default/app_privacy_policy.html"
        }
        intent.putExtra("URL", url)
        self.startActivity(intent)
    }
}

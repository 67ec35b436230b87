/*
 * Clickable text span that opens the privacy policy in WebViewActivity, passing a page chosen by
 * the saved language under the "URL" extra.
 */
package app.valdenor

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import language.ui.LanguageManager
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity

class PrivacyPolicySpan(private val fragment: ValdeNorFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Without a context the fragment is detached, and the click is ignored.
        val context = fragment.context ?: return
        val intent = Intent(context, WebViewActivity::class.java)
        // Only the exact names Español and Português get their own pages. Null or any other saved
        // language falls to the default page.
        intent.putExtra("URL", when (LanguageManager.getSavedLanguage() ?: "") {
            "Español" -> "https://policy-pages.example/clause/es/ins1_es_privacy_policy.html"
            "Português" -> "https://policy-pages.example/clause/pt/ins1_pt_privacy_policy.html"
            else -> "https://policy-pages.example/clause/default/ins1_privacy_policy.html"
        })
        context.startActivity(intent)
    }
}

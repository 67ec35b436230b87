/*
 * A clickable span that opens the privacy policy in an in-app web view, with the page picked by
 * the saved language.
 */
package app.browser2

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import language.ui.LanguageManager

class PrivacyPolicySpan2(
    val host: VipLoginDialog,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        host.context.let {
            val intent = Intent(it, WebViewActivity::class.java)
            // A null saved language becomes the empty string and gets the default page; only the
            // exact names for Spanish or Portuguese pick a localized one.
            val url = when (LanguageManager.getSavedLanguage() ?: "") {
                "Español" -> "https://legal.example/clause/es/app1_es_privacy_policy.html"
                "Português" -> "https://legal.example/clause/pt/app1_pt_privacy_policy.html"
                else -> "https://legal.example/clause/default/app1_privacy_policy.html"
            }
            intent.putExtra("URL", url)
            it.startActivity(intent)
        }

    }

}

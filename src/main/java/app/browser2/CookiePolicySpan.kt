/*
 * Opens the cookie policy page in WebViewActivity when its link in LoginDialog's policy text is
 * tapped, passing the page address as the "URL" extra, chosen from the saved app language.
 */
package app.browser2

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import language.ui.LanguageManager

class CookiePolicySpan(private val dialog: LoginDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(dialog.context, WebViewActivity::class.java)
        // A null saved language becomes an empty string, which matches neither named language, so
        // it falls through to the default policy page.
        val savedLanguage = LanguageManager.getSavedLanguage() ?: ""
        intent.putExtra(
            "URL", when (savedLanguage) {
                "Español" -> {
                    "https://policies.example/clause/es/ins1_es_cookie_policy.html"
                }
                "Português" -> {
                    "https://policies.example/clause/pt/ins1_pt_cookie_policy.html"
                }
                else -> {
                    "https://policies.example/clause/default/ins1_cookie_policy.html"
                }
            }
        )
        dialog.context.startActivity(intent)
    }
}

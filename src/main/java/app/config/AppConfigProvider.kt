/*
 * Supplies a fixed ClientConfig in which the officer, portability, clear-warning and
 * secondary-text flags return false and the legal-document URLs depend on the saved language. The
 * officer's name and address come from a remote-config JSON string, read lazily, with fallbacks.
 * appName reads a string resource through App.instance. Each call to createConsentHelper returns a
 * new CacheCleaner. hasSessionCookie looks in the WebView cookie store for a non-empty sessionid
 * value.
 */
package app.config

import android.webkit.CookieManager
import app.privacy.AppInitializer
import app.storage.CacheCleaner
import app.storage.ClientConfig
import app.util.RemoteConfigManager
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import language.ui.LanguageManager
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * The data officer and data portability rows, the clear-cache warning and the secondary text are
 * always off; the officer's name (footer) and address (email) come from remote config with fixed
 * fallbacks.
 */
internal class AppConfigProvider : ClientConfig {
    /**
     * The JSON is parsed once, on first access, and the result is kept; because parse errors are
     * caught and return null, a failed parse keeps the fallbacks for the life of this provider.
     */
    private val configLazy = lazy(OfficerConfigLazyInit)

    override val isDataOfficerEnabled: Boolean
        get() = false
    override val isDataPortabilityEnabled: Boolean
        get() = false
    override val shouldWarnBeforeClear: Boolean
        get() = false
    /**
     * A missing key makes optString return an empty string, which takeUnless turns into null so
     * the fallback is used; a null JSON object leads to the same fallback.
     */
    override val footerText: String
        get() = configLazy.value?.optString("name").takeUnless { it.isNullOrEmpty() } ?: "Alex Sample"
    override val email: String
        get() = configLazy.value?.optString("address").takeUnless { it.isNullOrEmpty() } ?: "1 Sample Road, Example City 000000"
    override val hasSecondaryText: Boolean
        get() = false
    override val privacyPolicyUrl: String
        get() {
            // A null saved language, or any value other than the two listed, falls to the else
            // branch and the default document.
            return when (LanguageManager.getSavedLanguage() ?: "") {
            "Español" -> "https://legal-docs.example/clause/es/ins1_es_privacy_policy.html"
            "Português" -> "https://legal-docs.example/clause/pt/ins1_pt_privacy_policy.html"
            else -> "https://legal-docs.example/clause/default/ins1_privacy_policy.html"
            }
        }
    override val termsUrl: String
        get() {
            return when (LanguageManager.getSavedLanguage() ?: "") {
            "Español" -> "https://legal-docs.example/clause/es/ins1_es_term_of_use.html"
            "Português" -> "https://legal-docs.example/clause/pt/ins1_pt_term_of_use.html"
            else -> "https://legal-docs.example/clause/default/ins1_term_of_use.html"
            }
        }
    override val cookiePolicyUrl: String
        get() {
            return when (LanguageManager.getSavedLanguage() ?: "") {
            "Español" -> "https://legal-docs.example/clause/es/ins1_es_cookie_policy.html"
            "Português" -> "https://legal-docs.example/clause/pt/ins1_pt_cookie_policy.html"
            else -> "https://legal-docs.example/clause/default/ins1_cookie_policy.html"
            }
        }
    override val secondaryText: String
        get() = ""
    /**
     * Throws if App.instance has not been set yet.
     */
    override val appName: String
        get() = App.instance!!.resources.getString(R.string.app_name)

    /**
     * Each call builds a new CacheCleaner; nothing is cached here.
     */
    override fun createConsentHelper(): AppInitializer = CacheCleaner()

    override fun hasSessionCookie(): Boolean {
        // Any exception from the cookie store is printed and replaced by an empty string, so the
        // method then returns false.
        val cookies = try {
            CookieManager.getInstance().getCookie("https://www.instagram.com/")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        if (cookies.isNullOrEmpty()) return false
        // The group captures the value after sessionid= up to the next ';' or the end of the
        // string.
        val matcher = Pattern.compile(".*sessionid=([^;]*).*").matcher(cookies)
        // For "a=1; sessionid=abc; b=2" group 1 is "abc" and the result is true; "sessionid=; b=2"
        // gives an empty group and false.
        return matcher.matches() && matcher.group(1)?.isNotEmpty() == true
    }

    private object OfficerConfigLazyInit : () -> JSONObject? {
        override fun invoke(): JSONObject? = try {
            // An empty or malformed remote value makes the JSONObject constructor throw, so the
            // lazy value becomes null.
            JSONObject(RemoteConfigManager.getString("data_officer_config", ""))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

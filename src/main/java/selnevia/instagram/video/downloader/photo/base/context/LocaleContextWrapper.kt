package selnevia.instagram.video.downloader.photo.base.context

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import language.ui.LanguageManager
import java.util.Locale

/** Wraps a base context in the app language saved in settings, as app.ui.BaseActivity applies it. */
object LocaleContextWrapper {
    fun wrap(newBase: Context): Context {
        val config = Configuration(newBase.resources.configuration)
        val currentLanguage = newBase.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
            .getString("locale_language", "")
        // No saved language, or one the app does not offer, keeps the system locale.
        if (!currentLanguage.isNullOrEmpty()) {
            LanguageManager.localeMap[currentLanguage]?.let {
                Locale.setDefault(it)
                config.setLocale(it)
            }
        }
        return ContextWrapper(newBase.createConfigurationContext(config))
    }
}

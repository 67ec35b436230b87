/*
 * Maps language display names to Locales in a fixed order, which the language list follows, and
 * works out which name counts as current. getSavedLanguage reads "locale_language" from the
 * "common_sp" preferences. When that value is empty, it falls back to the first entry whose
 * language code matches the system locale. It returns null when there is no application instance.
 */
package language.ui

import android.content.Context
import android.os.LocaleList
import selnevia.instagram.video.downloader.photo.App
import java.util.Locale

object LanguageManager {

    val localeMap = linkedMapOf(
        "English" to Locale.ENGLISH,
        "简体中文" to Locale.CHINA,
        "繁體中文" to Locale.TAIWAN,
        "العربية" to Locale("ar"),
        "Deutsch" to Locale.GERMANY,
        "Español" to Locale("es"),
        "فارسی" to Locale("fa"),
        "Français" to Locale("fr"),
        "हिंदी" to Locale("hi"),
        "Indonesia" to Locale("in"),
        "Italiano" to Locale("it"),
        "日本語" to Locale.JAPAN,
        "Português" to Locale("pt"),
        "русский" to Locale("ru"),
        "Türkçe" to Locale("tr"),
        "한국어" to Locale("ko"),
    )

    fun getSavedLanguage(): String? {
        App.instance?.let { application ->
            val savedLanguage = application.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                .getString("locale_language", "")
            if (savedLanguage.isNullOrEmpty()) {
                // 没有保存的语言时使用系统默认语言
                val locale = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    LocaleList.getDefault()[0]
                } else {
                    Locale.getDefault()
                }

                localeMap.firstNotNullOfOrNull { entry ->
                    val languageName = entry.key
                    val languageLocale = entry.value
                    // Only the language code is compared, ignoring case. A zh-TW system locale
                    // therefore matches "简体中文" first, because Locale.CHINA comes before
                    // Locale.TAIWAN and both use "zh".
                    return@firstNotNullOfOrNull if (locale?.language.equals(languageLocale?.language, true)) {
                        languageName
                    } else {
                        null
                    }
                }?.let { return it }
            }
            // When no entry matches, the empty saved value is returned, and LanguageDialog then
            // falls back to the first row.
            return savedLanguage
        }
        return null
    }
}

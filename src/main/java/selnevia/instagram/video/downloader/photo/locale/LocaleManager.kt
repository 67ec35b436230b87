package selnevia.instagram.video.downloader.photo.locale

import android.text.TextUtils
import android.view.View
import java.util.Locale

/** The system locale as last read; LocaleChangedReceiver refreshes it on a locale change. */
class LocaleManager private constructor() {
    private var locale: Locale = Locale.getDefault()

    /** Whether the locale is written right to left, e.g. Arabic or Persian. */
    val isRtl: Boolean
        get() = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL

    fun refreshLocale() {
        locale = Locale.getDefault()
    }

    companion object {
        @JvmStatic
        val instance = LocaleManager()
    }
}

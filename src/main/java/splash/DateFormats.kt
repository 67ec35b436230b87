package splash

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormats {
    /**
     * Calendar day of an app open, used in the per-day marker keys. Only used on the main thread.
     */
    @JvmField
    val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)
}

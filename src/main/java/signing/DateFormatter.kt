package signing

import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * UTC date stamps and the JSON serializer of the signed server-proxy request.
 */
object DateFormatter {
    @JvmField
    val jsonSerializer: Gson = Gson()

    /** The date in UTC in the given SimpleDateFormat pattern, e.g. "yyyyMMdd'T'HHmmss'Z'". */
    @JvmStatic
    fun format(pattern: String, date: Date): String =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
}

/*
 * Calls the flags overload of Html.fromHtml, which exists only from API 24.
 */
package text

import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.N)
object HtmlApi24 {
    fun fromHtml(source: String, flags: Int): Spanned = Html.fromHtml(source, flags)
}

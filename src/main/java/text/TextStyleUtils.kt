/*
 * Passing null means the default typeface, bold or normal, replaces any custom one.
 */
package text

import android.graphics.Typeface
import android.widget.TextView

object TextStyleUtils {
    fun setBold(textView: TextView, bold: Boolean) {
        textView.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }
}

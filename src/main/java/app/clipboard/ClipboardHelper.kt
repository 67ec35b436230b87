package app.clipboard

import android.content.Context
import app.util.ClipboardUtils

/** Reads the clipboard text and remembers the last text read, so callers can spot a change. */
object ClipboardHelper {
    /** The text of the previous read; null before the first read. */
    var lastText: String? = null

    /** The clipboard's current text, which also becomes lastText. */
    fun read(context: Context): CharSequence? {
        val text = ClipboardUtils.getClipboardText(context)
        lastText = text?.toString() ?: ""
        return text
    }
}

package app.util

import android.content.ClipboardManager
import android.content.Context

/** Reads the text of the primary clip. */
object ClipboardUtils {

    /** The first item's text, or null when the clipboard is empty or holds no text. */
    @JvmStatic
    fun getClipboardText(context: Context): CharSequence? {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return null
        val clip = try {
            manager.primaryClip
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return null
        if (clip.itemCount == 0) {
            return null
        }
        return clip.getItemAt(0).coerceToText(context)
    }
}

package app.message

import android.widget.Toast
import app.embed.AppHooks

/**
 * Shows a message to the user as a short toast over the app.
 */
object MessageHelper {
    fun show(message: String) {
        AppHooks.context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}

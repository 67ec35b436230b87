package app.download

import android.content.Context
import android.util.Log
import android.widget.Toast

/** Shows a short (or the given length) toast of a string resource. */
object ToastUtils {
    @JvmStatic
    @JvmOverloads
    fun show(context: Context, resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(context, resId, duration).show()
    }

    fun show(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows [toast] without letting a window that has gone away (BadTokenException on Android 7.1)
     * crash the app.
     */
    @JvmStatic
    fun showSafely(toast: Toast) {
        try {
            toast.show()
        } catch (e: Exception) {
            Log.w("Toast", "show failed", e)
        }
    }
}

/** Shows this toast through [ToastUtils.showSafely]. */
fun Toast.showSafely() = ToastUtils.showSafely(this)

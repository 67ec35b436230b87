package app.download

import android.content.Context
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
}

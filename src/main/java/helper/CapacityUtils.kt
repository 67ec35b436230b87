package helper

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper

/**
 * Shows and dismisses dialogs without letting a window that has gone away (an activity finishing
 * or destroyed, BadTokenException) crash the app.
 */
object CapacityUtils {

    private fun Context.hostActivity(): Activity? {
        var ctx: Context? = this
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return ctx
            ctx = ctx.baseContext
        }
        return null
    }

    /** Shows [dialog] unless its activity is finishing or destroyed. */
    @JvmStatic
    fun show(dialog: Dialog) {
        val activity = dialog.context.hostActivity()
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) return
        try {
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun safeShow(dialog: Dialog) = show(dialog)

    @JvmStatic
    fun showDialog(dialog: Dialog) = show(dialog)

    /** Dismisses [dialog] if it is showing. */
    @JvmStatic
    fun dismissDialog(dialog: Dialog) {
        if (!dialog.isShowing) return
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

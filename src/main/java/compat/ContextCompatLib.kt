/*
 * Forwards a permission check to ContextCompat; the result reflects this process's grants at the
 * moment of the call.
 */
package compat

import android.content.Context
import androidx.core.content.ContextCompat

object ContextCompatLib {
    /**
     * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process.
     */
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}

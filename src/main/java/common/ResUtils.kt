/*
 * Thin wrappers over resource lookups: strings resolve through the caller's context, while colors
 * always resolve through the application context from AppContextHolder.
 */
package common

import android.content.Context
import androidx.core.content.ContextCompat
import com.synerix.android.appcontext.AppContextHolder

object ResUtils {
    fun getString(context: Context, id: Int): String = context.getString(id)

    fun formatString(context: Context, id: Int, vararg args: Any?): String = context.getString(id, *args)

    fun getColor(id: Int): Int = ContextCompat.getColor(AppContextHolder.appContext, id)
}

/*
 * Stores booleans in the private "common_sp" SharedPreferences file; putBoolean uses apply, which
 * updates memory at once and writes to disk in the background.
 */
package prefs

import android.content.Context

/** Flags in the app's common preferences. */
object PrefHelper {
    private fun prefs(context: Context) = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)

    fun getBoolean(context: Context, key: String, defaultValue: Boolean) = prefs(context).getBoolean(key, defaultValue)

    fun putBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()
}

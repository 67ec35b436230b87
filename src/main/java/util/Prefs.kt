/*
 * Read and write helpers over common_sp. A missing int or long key reads as 0, so only hasPref
 * tells an absent key from a stored zero.
 */
package util

import android.content.Context
import android.content.SharedPreferences

// Counters and dates of the startup screen, kept in the app's common preferences file.
private fun prefs(context: Context): SharedPreferences =
    context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)

fun hasPref(context: Context, key: String): Boolean = prefs(context).contains(key)

fun getIntPref(context: Context, key: String): Int = prefs(context).getInt(key, 0)

fun putIntPref(context: Context, key: String, value: Int) {
    // apply updates the in-memory values at once and writes to disk in the background.
    prefs(context).edit().putInt(key, value).apply()
}

fun getLongPref(context: Context, key: String): Long = prefs(context).getLong(key, 0L)

fun putLongPref(context: Context, key: String, value: Long) {
    prefs(context).edit().putLong(key, value).apply()
}

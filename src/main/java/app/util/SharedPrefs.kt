/*
 * Reads and writes single values in the private common_sp preferences file. Missing int and long
 * keys read as 0, so only hasPref tells an unset key from a stored 0.
 */
package app.util

import android.content.Context

fun Context.hasPref(key: String): Boolean {
    return getSharedPreferences("common_sp", Context.MODE_PRIVATE).contains(key)
}

fun Context.getIntPref(key: String): Int {
    return getSharedPreferences("common_sp", Context.MODE_PRIVATE).getInt(key, 0)
}

fun Context.getLongPref(key: String): Long {
    return getSharedPreferences("common_sp", Context.MODE_PRIVATE).getLong(key, 0)
}

fun Context.putIntPref(key: String, value: Int) {
    // apply saves asynchronously.
    getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putInt(key, value).apply()
}

fun Context.putLongPref(key: String, value: Long) {
    getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putLong(key, value).apply()
}

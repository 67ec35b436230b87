package app.perfconfig

import android.content.SharedPreferences

/**
 * The performance monitor's preferences; TaskRunnable kind 3 opens them once a context is known.
 */
class PerfPreferences {
    @Volatile
    var sharedPreferences: SharedPreferences? = null
}

package storage

import android.content.Context

/** The user's choice of download storage, kept in the app's "common_sp" preferences. */
object StoragePrefs {
    /** Set by the application on start; without it no choice can be read. */
    var context: Context? = null

    /** "PHONE", "sdcard", or null before the user chose. */
    fun getStorageLocation(): String? =
        context?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)?.getString("storage_location", null)

    fun setStorageLocation(location: String?) {
        context?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)?.edit()
            ?.putString("storage_location", location)?.apply()
    }
}

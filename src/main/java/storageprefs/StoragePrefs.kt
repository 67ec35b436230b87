package storageprefs

import android.content.Context

/**
 * Storage-location preferences; App sets [context] at startup.
 */
object StoragePrefs {
    lateinit var context: Context
}

package storageprefs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import java.io.File

/**
 * Where downloads are stored: "PHONE" or "sdcard", kept in the "common_sp" preferences. App sets
 * [context] at startup. The SD card tree granted by the picker is kept under
 * "local_external_sd_writable_uri".
 */
object StoragePrefs {
    lateinit var context: Context

    private val prefs get() = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)

    /** The saved choice, or null when none has been made. */
    fun getStorageLocation(): String? = prefs.getString("local_storage_location", null)

    fun selectedStorage(): String? = getStorageLocation()

    fun setStorageLocation(location: String?) {
        prefs.edit().putString("local_storage_location", location).apply()
    }

    /**
     * The root path of a mounted removable SD card, or null when there is none. Every external
     * files directory after the first lies on a secondary volume.
     */
    fun savedPath(): String? {
        val dirs = ContextCompat.getExternalFilesDirs(context, null)
        for (i in 1 until dirs.size) {
            val dir = dirs[i] ?: continue
            if (Environment.getExternalStorageState(dir) != Environment.MEDIA_MOUNTED) continue
            // .../<volume>/Android/data/<package>/files: the volume root is four levels up
            val root = dir.parentFile?.parentFile?.parentFile?.parentFile ?: continue
            return root.absolutePath
        }
        return null
    }

    fun hasSdCard(): Boolean = savedPath() != null

    /** A choice between phone and SD card exists only when an SD card is present. */
    fun isStorageSelectable(): Boolean = hasSdCard()

    /**
     * Whether a writable tree on the SD card at [path] is still granted: the saved tree URI must
     * be among the persisted write grants and name that card's volume.
     */
    fun hasAccess(context: Context, path: String): Boolean {
        val saved = prefs.getString("local_external_sd_writable_uri", null) ?: return false
        val volume = File(path).name
        return context.contentResolver.persistedUriPermissions.any {
            it.isWritePermission && it.uri.toString() == saved &&
                Uri.decode(saved).contains(volume)
        }
    }

    /** Opens the system folder picker; the chosen tree is granted for reading and writing. */
    fun createPickerIntent(activity: Activity): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        )
}

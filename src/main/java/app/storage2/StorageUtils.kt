/*
 * Chooses a folder for app files. It prefers a named folder at the external storage root when
 * storage is usable and write permission is granted. Otherwise it uses that same folder name under
 * the app's external cache directory.
 */
package app.storage2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import java.io.File
import androidx.core.content.ContextCompat

object StorageUtils {

    /**
     * The subfolder name used in both locations; setting it before a call changes the returned
     * path.
     */
    var appFolder = "InSaver"

    fun getStorageDir(context: Context): File {
        var file: File? = null
        // True when external storage is mounted, or when the storage is built in rather than
        // removable.
        val isExternalStorageRemovable = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
            || !Environment.isExternalStorageRemovable()
        val hasPermissions = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        if (isExternalStorageRemovable && hasPermissions) {
            val externalParentDir = Environment.getExternalStorageDirectory()?.let { File(it, appFolder) }
            // The root folder is kept only if it already exists or can be created; otherwise the
            // cache fallback below is used.
            if (externalParentDir != null && (externalParentDir.exists() || externalParentDir.mkdirs())) {
                file = externalParentDir
            }
        }
        // Fall back to the app's external cache directory
        if (file == null) {
            val parentName = appFolder
            // When externalCacheDir is null or has an empty path, the path is built by hand as the
            // storage root plus /Android/data/<package>/cache/.
            file = File(
                if (context.externalCacheDir?.absolutePath.isNullOrEmpty()) File(
                    Environment.getExternalStorageDirectory().path + "/Android/data/" + context.packageName + "/cache/"
                )
                else context.externalCacheDir, parentName
            )
            // The folder is returned whether or not mkdirs succeeds.
            if (!file.exists()) file.mkdirs()
        }
        return file
    }
}

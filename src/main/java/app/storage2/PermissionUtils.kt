package app.storage2

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Checks that downloaded files are still there and readable.
 */
object PermissionUtils {
    /**
     * True when every entry names a file that exists: a content/file uri that opens for reading,
     * or a plain path of an existing file. An empty list, or any null or empty entry, gives false.
     */
    fun isAllFilesExist(context: Context, paths: List<String?>): Boolean {
        if (paths.isEmpty()) return false
        return paths.all { path ->
            if (path.isNullOrEmpty()) return@all false
            val uri = Uri.parse(path)
            if (uri.scheme == null || uri.scheme == "file") {
                File(uri.path ?: path).exists()
            } else {
                try {
                    context.contentResolver.openFileDescriptor(uri, "r")?.use { true } ?: false
                } catch (e: Exception) {
                    false
                }
            }
        }
    }
}

package app.storage2

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Checks on downloaded files: their size, and whether they are still there and readable.
 */
object PermissionUtils {
    /**
     * Size in bytes of a downloaded file given as a content uri, a file uri or a plain path; 0 when
     * the provider has no row for it.
     */
    @JvmStatic
    fun getFileSize(context: Context, uriOrPath: String): Long {
        val uri = Uri.parse(uriOrPath)
        return when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT ->
                context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
                    ?.use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else 0L } ?: 0L
            ContentResolver.SCHEME_FILE -> uri.path?.let { File(it).length() } ?: 0L
            else -> File(uriOrPath).length()
        }
    }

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

    @JvmStatic
    fun canAccess(context: Context, uriOrPath: String?): Boolean {
        if (uriOrPath.isNullOrEmpty()) return false
        val uri = Uri.parse(uriOrPath)
        return when (uri.scheme) {
            "content" -> try {
                context.contentResolver.openFileDescriptor(uri, "r")?.use { true } ?: false
            } catch (e: Exception) {
                false
            }
            "file" -> uri.path?.let { File(it).exists() } ?: false
            else -> File(uriOrPath).exists()
        }
    }

    @JvmStatic
    fun hasAccess(context: Context, uriOrPath: String?): Boolean = canAccess(context, uriOrPath)

    /** True when the list is given and every entry can be read. */
    @JvmStatic
    fun checkAll(context: Context, uris: List<String?>?): Boolean =
        uris != null && uris.all { canAccess(context, it) }

    @JvmStatic
    fun hasAll(context: Context, uris: List<String?>?): Boolean = checkAll(context, uris)
}

package app.storage2

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Whether downloaded files can still be read: a content uri must open, a file uri or plain path
 * must exist.
 */
object PermissionUtils {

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

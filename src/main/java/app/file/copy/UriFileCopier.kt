/*
 * Helpers for Uri handling: one tells whether a Uri points at a local file, and one copies a
 * content Uri's stream into a file, reporting success as a Boolean.
 */
package app.file.copy

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

object UriFileCopier {
    @JvmStatic
    fun isLocalUri(uri: Uri): Boolean {
        val scheme = uri.scheme
        return TextUtils.isEmpty(scheme) || ContentResolver.SCHEME_FILE == scheme
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun copyContentUriToFile(context: Context, uri: String?, destFile: File): Boolean {
        if (!URLUtil.isContentUrl(uri)) {
            return false
        }
        val contentUri = Uri.parse(uri)
        val resolver = context.contentResolver
        val inputStream = resolver.openInputStream(contentUri)
        if (inputStream != null) {
            inputStream.use { inputStream1 ->
                FileOutputStream(destFile).use { outputStream ->
                    try {
                        // Copy errors are printed and reported as false; destFile may be left
                        // partly written.
                        inputStream1.copyTo(outputStream)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return false
                    }
                }

            }
        } else {
            return false
        }
        return true
    }

    class UriInfo(uriString: String) {
        @JvmField
        var name: String? = null
        @JvmField
        var ready: Boolean = false
    }
}

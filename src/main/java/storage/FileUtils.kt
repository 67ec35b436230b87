package storage

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import java.io.File

object FileUtils {
    /**
     * Deletes a downloaded file given as a content uri, a file uri or a plain path. Returns whether
     * something was deleted; null or empty names nothing.
     */
    fun deleteFile(context: Context, uriOrPath: String?): Boolean {
        if (uriOrPath.isNullOrEmpty()) {
            return false
        }
        val uri = Uri.parse(uriOrPath)
        return when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> if (DocumentsContract.isDocumentUri(context, uri)) {
                DocumentsContract.deleteDocument(context.contentResolver, uri)
            } else {
                context.contentResolver.delete(uri, null, null) > 0
            }
            ContentResolver.SCHEME_FILE -> uri.path?.let { File(it).delete() } ?: false
            else -> File(uriOrPath).delete()
        }
    }
}

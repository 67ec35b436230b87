package app.storage2

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.annotation.RequiresApi
import java.io.File

/** Creating download files through MediaStore (API 29+), in the app's folder. */
object MediaStoreUtils {
    /** MIME type from the file name's extension; "application/octet-stream" when unknown. */
    fun getMimeType(fileName: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substringAfterLast('.', "").lowercase())
            ?: "application/octet-stream"

    /**
     * Inserts a pending-free MediaStore entry for [fileName]: videos under Movies, audio under
     * Music and anything else under Pictures, each in the app's folder. Null if the insert fails.
     */
    @RequiresApi(29)
    fun createUri(context: Context, fileName: String, type: String): Uri? {
        val (collection, dir) = when (type) {
            "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI to Environment.DIRECTORY_MOVIES
            "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI to Environment.DIRECTORY_MUSIC
            else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI to Environment.DIRECTORY_PICTURES
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(fileName))
            put(MediaStore.MediaColumns.RELATIVE_PATH, dir + File.separator + StorageUtils.appFolder)
        }
        return context.contentResolver.insert(collection, values)
    }
}

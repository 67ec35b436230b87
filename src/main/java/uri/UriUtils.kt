package uri

import android.content.Context
import android.net.Uri

object UriUtils {

    /**
     * The `_data` column (the file system path) of the first row [uri] gives for [selection]
     * and its [selectionArgs]; null without a uri, a row or the column.
     */
    @JvmStatic
    fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        uri ?: return null
        return try {
            context.contentResolver.query(uri, arrayOf("_data"), selection, selectionArgs, null)?.use { cursor ->
                val index = cursor.getColumnIndex("_data")
                if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}

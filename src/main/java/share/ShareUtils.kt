package share

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import androidx.core.content.FileProvider
import java.io.File

object ShareUtils {

    /**
     * A content url is used as it is; a file url or plain path goes through the FileProvider of
     * [authority]. Null when there is no path or the file lies outside the provider's roots.
     */
    @JvmStatic
    fun getUri(context: Context, authority: String, path: String?): Uri? {
        if (path.isNullOrEmpty()) return null
        if (URLUtil.isContentUrl(path)) return Uri.parse(path)
        val filePath = if (URLUtil.isFileUrl(path)) Uri.parse(path).path else path
        if (filePath.isNullOrEmpty()) return null
        return try {
            FileProvider.getUriForFile(context, authority, File(filePath))
        } catch (e: Exception) {
            null
        }
    }

    /** A builder whose request shares [uri]. */
    @JvmStatic
    fun createBuilder(uri: Uri): ShareRequest {
        val shareIntent = ShareIntent()
        shareIntent.uris = arrayListOf(uri)
        return ShareRequest(shareIntent)
    }

    /**
     * Sends the request: one uri as ACTION_SEND, several as ACTION_SEND_MULTIPLE, with read
     * access granted, and the caption as text when asked for. Without a target package, or when
     * the chooser is asked for, the system chooser is shown. A failure to start
     * goes to [callback] as onError, a start as onSuccess.
     */
    @JvmStatic
    fun share(context: Context, shareIntent: ShareIntent, callback: ShareCallback?) {
        try {
            val uris = shareIntent.uris
            val intent = if (uris.size == 1) {
                Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
            } else {
                Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
            }
            intent.type = shareIntent.mimeType ?: "*/*"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (shareIntent.shareCaption && !shareIntent.caption.isNullOrEmpty()) {
                intent.putExtra(Intent.EXTRA_TEXT, shareIntent.caption)
            }
            val target = shareIntent.packageName
            val launch = if (target != null && !shareIntent.showChooser) {
                intent.setPackage(target)
            } else {
                Intent.createChooser(intent, null)
            }
            if (context !is android.app.Activity) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(launch)
            callback?.onSuccess()
        } catch (e: Exception) {
            callback?.onError(e)
        }
    }
}

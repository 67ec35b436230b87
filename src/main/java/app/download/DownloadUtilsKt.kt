/*
 * Builds destination Uris for downloads and asks the media scanner to index finished files.
 * createDownloadUri makes a unique file name, then uses the SD card tree stored in common_sp or
 * falls back to getDownloadUri. getDownloadUri uses MediaStore on API 29 and above, a storage
 * directory on older versions, and the external cache directory as a last resort.
 * scanDownloadedFiles runs only below API 29 and turns file Uris into plain paths.
 */
package app.download

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.webkit.URLUtil
import androidx.documentfile.provider.DocumentFile
import app.storage2.MediaStoreUtils
import app.storage2.StorageUtils
import logging.AppLogger
import media.MediaItem
import storageprefs.StoragePrefs
import java.io.File
import java.util.UUID

/**
 * The name is a dashless UUID followed by "_" and name, with prefix and "_" in front when a prefix
 * is given; for example, prefix "p" and name "a.mp4" give "p_", then the UUID, then "_a.mp4".
 */
fun createDownloadUri(name: String, type: String, prefix: String?, context: Context): Uri {
    var fileName: String = UUID.randomUUID().toString().replace(Regex("-"), "") + "_" + name
    if (!prefix.isNullOrEmpty()) {
        fileName = prefix + "_" + fileName
    }
    // Any storage location other than PHONE or sdcard falls through to the same default as PHONE.
    when (StoragePrefs.getStorageLocation()) {
        "PHONE" -> {
            return getDownloadUri(fileName, type, context)
        }
        "sdcard" -> {
            val sharedPreferences = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
            val uriString: String? = sharedPreferences.getString("local_external_sd_writable_uri", null)
            if (uriString != null) {
                val treeUri = Uri.parse(uriString)
                // The MIME type here comes from the file name, not from the type argument; a null
                // from fromTreeUri or createFile leads to the fallback below.
                val uri: Uri? = DocumentFile.fromTreeUri(context, treeUri)
                    ?.createFile(MediaStoreUtils.getMimeType(fileName), fileName)
                    ?.uri
                if (uri != null) {
                    return uri
                }
            }
        }
    }
    // No writable SD card location: fall back to the default download location
    return getDownloadUri(fileName, type, context)
}

/**
 * Always returns a Uri: when MediaStore creation throws or gives null, a file in the external
 * cache directory is used.
 */
fun getDownloadUri(fileName: String, mimeType: String, context: Context): Uri {
    val uri: Uri? = if (Build.VERSION.SDK_INT >= 29) {
        try {
            MediaStoreUtils.createUri(context, fileName, mimeType)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.error { "Download:: getDownloadUri: e: $e" }
            null
        }
    } else {
        Uri.fromFile(File(StorageUtils.getStorageDir(context), fileName))
    }
    if (uri != null) {
        return uri
    }
    // Only reachable on API 29 and above, because Uri.fromFile on older versions never returns
    // null.
    val path = "${context.externalCacheDir?.absolutePath}${File.separator}$fileName"
    AppLogger.debug { "Download:: getDownloadUri: path: $path" }
    return Uri.fromFile(File(path))
}

/**
 * Does nothing on API 29 and above or when the list is empty.
 */
fun scanDownloadedFiles(context: Context, linkInfoList: List<MediaItem>) {
    if (Build.VERSION.SDK_INT >= 29 || linkInfoList.isEmpty()) {
        return
    }
    // There is one slot per item, so an item without a usable localUri leaves null at its index.
    val paths = arrayOfNulls<String>(linkInfoList.size)
    linkInfoList.forEachIndexed { index, linkInfo ->
        val url = linkInfo.localUri
        if (url != null) {
            if (URLUtil.isFileUrl(url)) {
                val p = Uri.parse(url)?.path
                if (!p.isNullOrEmpty()) {
                    paths[index] = p
                }
            } else {
                paths[index] = url
            }
        }
    }
    // The application context is used, and the null callback means no scan result is awaited.
    MediaScannerConnection.scanFile(context.applicationContext, paths, null, null)
}

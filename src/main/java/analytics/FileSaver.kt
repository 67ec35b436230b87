package analytics

import java.io.File
import logging.AppLogger

/**
 * Writes diagnostic files (ANR reports, fetched HTML) under the app's files directory.
 */
object FileSaver {
    /**
     * Saves [data] as [dir]/[name] inside the files directory; a null or empty dir saves directly
     * in it. Nothing is written without data; a failure, such as EventAgent.appContext not set
     * yet, is logged.
     */
    fun save(data: ByteArray?, dir: String?, name: String) {
        if (data == null) return
        try {
            val parent = if (dir.isNullOrEmpty()) EventAgent.appContext.filesDir
            else File(EventAgent.appContext.filesDir, dir)
            if (!parent.exists()) parent.mkdirs()
            File(parent, name).writeBytes(data)
        } catch (e: Exception) {
            AppLogger.error { "FileSaver:: save failed: $e" }
        }
    }
}

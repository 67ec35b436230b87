package app.filelog

import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Appends log lines to [filePath] on its own single thread (see TaskRunnable kind 17); once the
 * file grows past [maxSize] bytes it is moved to [backupPath] and a fresh file is started.
 */
class FileLogger(val filePath: String, val backupPath: String, val maxSize: Long) {
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    var dateFormat: SimpleDateFormat? = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ", Locale.US)

    /** Open only while one line is written. */
    var writer: FileWriter? = null
}

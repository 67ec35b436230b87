package app.logger

import android.util.Log
import app.filecheck.FileChecker
import com.synerix.android.appcontext.AppContextHolder
import java.util.concurrent.TimeUnit

/**
 *
 * logs upload config
 * @param enableLogcat print log in logcat
 * @param enableDiskLog write log into file
 * @param userId user id for log upload
 * @param storageBucket upload log file storage bucket
 * @param batchFileSize max file size as bytes in batch upload
 * @param expiredTimeMs expired logs time
 * @param diskLogMinLevel min log level for write into file
 * @param logUploader interface for check user whether for upload log
 * **/
data class LoggerConfig(
    var enableLogcat: Boolean = false,
    var enableDiskLog: Boolean = false,
    var userId: String = "",
    var storageBucket: String = "",
    var batchFileSize: Long = 2L * 1024 * 1024,
    var expiredTimeMs: Long = TimeUnit.DAYS.toMillis(3L),
    var diskLogMinLevel: Int = Log.WARN,
    var logUploader: FileChecker? = null,
    val logHeaderFactory: Any? = null
) {
    /**
     * appVersion is built once on first read through AppVersionProvider and is private to this
     * companion.
     */
    companion object {
        private object AppVersionProvider : Function0<String> {
            override fun invoke(): String {
                // Any failure while reading package info, including an unset app context, yields
                // the fixed fallback string instead of throwing.
                return runCatching {
                    AppContextHolder.appContext.packageManager.getPackageInfo(
                        AppContextHolder.appContext.packageName, 0
                    ).versionName
                }.getOrDefault("App-Version-Unknown")
            }
        }

        /**
         * lazy() runs the provider at most once and caches its result.
         */
        private val appVersion by lazy(AppVersionProvider)
    }
}

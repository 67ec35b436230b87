package ad.parsett

import android.os.Handler
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.embed.AppHooks
import com.synerix.android.ump.ins.parse.ParseWorker
import logging.AppLogger

/**
 * Starts the parse of a shared link in the background (a ParseWorker run through WorkManager) and
 * holds the listener that receives the parse progress.
 */
object InsParseManager {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /** Receives progress (0..1) and the stage of the running parse. */
    @JvmField
    var progressListener: ((Float, Int) -> Unit)? = null

    /**
     * Schedules the parse of url; the result arrives through ParseWorker.listener and
     * SoldeDex.stateLiveData. Nothing happens before the application is known.
     */
    @JvmStatic
    @JvmOverloads
    fun parse(url: String, from: String = "link_download", notificationEnable: Boolean = false, autoDownload: Boolean = true) {
        AppLogger.d(ScheduleInsParse(from, url))
        val context = AppHooks.application ?: return
        val request = OneTimeWorkRequest.Builder(ParseWorker::class.java)
            .setInputData(
                workDataOf(
                    "from_url" to url,
                    "from_tag" to from,
                    "notification_enable" to notificationEnable,
                    "is_auto_download" to autoDownload
                )
            )
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }
}

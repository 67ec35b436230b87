package ad.parsett

import android.os.Handler
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.download.DownloadRepository
import app.download2.DownloadEnqueuer
import app.embed.AppHooks
import app.parse.DownloadTaskFactory
import app.soldedex.ParseResultListener
import com.synerix.android.ump.ins.parse.ParseWorker
import lanrovan.model.InsPostData
import logging.AppLogger
import network.ParseResult

/**
 * Starts the parse of a shared link in the background (a ParseWorker run through WorkManager) and
 * holds the listener that receives the parse progress. It is ParseWorker's listener: a parsed post
 * becomes a download task, recorded, and downloaded at once with auto-download on.
 */
object InsParseManager : ParseResultListener {
    /** No remote-config key names the parse timer's time: 3000 ms, the time ParseAdTimer's notes take. */
    private const val PARSE_TIMEOUT = 3000L

    init {
        ParseWorker.listener = this
        // The parse timer's reports, through ParseAdProgressHandler, reach the page's listener.
        ParseAdState.callback = { progress, step -> progressListener?.invoke(progress, step) }
    }

    /** The latest parse's timer: it drives the progress, and ends it once the parse is done. */
    var timer: ParseAdTimer? = null
        private set

    private val parseDone = Runnable { timer?.markParseComplete() }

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
        mainHandler.post { timer = ParseAdTimer(PARSE_TIMEOUT, ParseAdProgressHandler) }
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

    override fun onStart() {}

    override fun onSuccess(mediaId: String) {}

    override fun onParsed(mediaId: String, result: ParseResult<InsPostData>, autoDownload: Boolean) {
        mainHandler.post(parseDone)
        val data = result.data ?: return
        val context = AppHooks.application ?: return
        val task = DownloadTaskFactory.create(mediaId, data)
        task.mediaInfo.run {
            AppLogger.d(ReportParseInfo(sourceUrl, username, userId, takenAtTimestampInSeconds, type, data.basicInfo?.starCount, data.basicInfo?.commentCount, caption))
        }
        DownloadRepository.enqueue(context, task)
        if (autoDownload) DownloadEnqueuer.enqueueDownload(task, task.mediaInfo.username ?: "")
    }

    override fun onFailed(mediaId: String) {
        mainHandler.post(parseDone)
    }
}

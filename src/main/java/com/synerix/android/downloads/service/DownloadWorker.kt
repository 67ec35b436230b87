package com.synerix.android.downloads.service

import android.content.Context
import android.net.Uri
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.download.DownloadCompleteAction
import app.download.DownloadRepository
import app.download.createDownloadUri
import app.download.listener.DownloadTaskListener
import app.download2.DownloadEnqueuer
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadContextListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import java.util.concurrent.CountDownLatch

/**
 * Downloads one task queued by [DownloadEnqueuer] (input "source", and "userName" as the file
 * name prefix): one okdownload task per file, all reporting to one [DownloadTaskListener], and
 * [DownloadCompleteAction] once every file has ended. The work lasts until then.
 */
class DownloadWorker(val context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val source = inputData.getString("source") ?: return Result.failure()
        val taskVO = DownloadEnqueuer.pendingTasks[source] ?: return Result.failure()
        val userName = inputData.getString("userName")
        DownloadRepository.downloadingLinks.add(source)
        val builder = DownloadContext.QueueSet().commit()
        for (item in taskVO.items) {
            // A file that already has a uri is resumed there; others get a new one.
            val uri = item.localUri?.let { Uri.parse(it) }
                ?: createDownloadUri(fileName(item.url, item.type), item.type, userName, context)
            builder.bind(DownloadTask.Builder(item.url, uri))
        }
        val done = CountDownLatch(1)
        val complete = DownloadCompleteAction(taskVO, this)
        builder.setListener(object : DownloadContextListener {
            override fun taskEnd(
                context: DownloadContext,
                task: DownloadTask,
                cause: EndCause,
                realCause: Exception?,
                remainCount: Int
            ) {
            }

            override fun queueEnd(context: DownloadContext) {
                DownloadEnqueuer.pendingTasks.remove(source)
                complete(context)
                done.countDown()
            }
        })
        builder.build().startOnParallel(DownloadTaskListener(context, taskVO))
        done.await()
        return Result.success()
    }

    /** The url's last path segment, with ".mp4" or ".jpg" added when it has no extension. */
    private fun fileName(url: String, type: String): String {
        val name = Uri.parse(url).lastPathSegment ?: "file"
        return if (name.contains('.')) name else name + if (type == "video") ".mp4" else ".jpg"
    }
}

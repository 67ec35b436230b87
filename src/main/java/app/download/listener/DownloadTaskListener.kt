/*
 * Tracks one okdownload task on behalf of a DownloadTask2 record and keeps that record, the media
 * database and shared LiveData in step with it. When breakpoint info is ready, infoReady stores
 * the total length and the local URI of the matching link, and clears infoPending. Each progress
 * callback stores the offset, adds the instant speed to shared totals and posts the record. On a
 * failed end, SSL, protocol or socket-timeout errors re-enqueue the task once with a fresh
 * listener; any other end saves the end cause, reports the error and flags network failures.
 */
package app.download.listener

import android.content.Context
import android.os.Bundle
import com.synerix.android.downloads.db.MediaInfoDatabase2
import com.google.firebase.analytics.FirebaseAnalytics
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import app.download.DownloadRepository
import app.download.DownloadedFileRegistry
import logging.AppLogger
import task.DownloadTask2
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * retried is false on the first listener and true on the one created for the retry, so a task is
 * re-enqueued at most once from here.
 */
class DownloadTaskListener(
    private val context: Context,
    private val taskVO: DownloadTask2,
    private val retried: Boolean = false
) :
    DownloadListener4WithSpeed() {
    override fun infoReady(
        task: DownloadTask,
        info: BreakpointInfo,
        fromBreakpoint: Boolean,
        model: Listener4SpeedAssistExtend.Listener4SpeedModel
    ) {
        val mediaInfo = taskVO.mediaInfo
        // The same mediaInfo object is shared with taskVO, so other readers of the record see the
        // new length before the database write finishes.
        mediaInfo.totalLength = info.getTotalLength()
        //设置前链进度的检测bit
        taskVO.infoPending = false
        // 更新总长度
        MediaInfoDatabase2.getInstance(context).mediaInfoDao().update(mediaInfo)
        // 记录下载真实的视频的url
        val mediaItem = taskVO.items.firstOrNull { task.getUrl() == it.url }
        mediaItem?.let {
            it.localUri = task.getUri().toString()
            MediaInfoDatabase2.getInstance(context).linkInfoDao().update(it)
        }
    }

    override fun taskStart(task: DownloadTask) {
    }

    override fun connectStart(
        task: DownloadTask,
        blockIndex: Int,
        requestHeaderFields: MutableMap<String, MutableList<String>>
    ) {
        //do nothing
    }

    override fun connectEnd(
        task: DownloadTask,
        blockIndex: Int,
        responseCode: Int,
        responseHeaderFields: MutableMap<String, MutableList<String>>
    ) {
        //do nothing
    }

    override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        // 保存进度到缓存
        taskVO.currentOffset = currentOffset
        // Sum and count change together under one lock on the registry object, so code locking the
        // same object never sees a sum without its matching count.
        synchronized(DownloadedFileRegistry) {
            DownloadedFileRegistry.speedSum += taskSpeed.instantBytesPerSecondAndFlush
            DownloadedFileRegistry.speedCount++
        }
        // The same taskVO instance is posted on every tick; LiveData delivers only the latest
        // value if several posts arrive before the main thread runs.
        DownloadRepository.progressData.postValue(taskVO)
    }

    override fun progressBlock(
        task: DownloadTask,
        blockIndex: Int,
        currentBlockOffset: Long,
        blockSpeed: SpeedCalculator
    ) {
        //do nothing
    }

    override fun blockEnd(
        task: DownloadTask,
        blockIndex: Int,
        info: BlockInfo,
        blockSpeed: SpeedCalculator
    ) {
        //do nothing
    }

    override fun taskEnd(
        task: DownloadTask,
        cause: EndCause,
        realCause: Exception?,
        taskSpeed: SpeedCalculator
    ) {
        // Only SSL, protocol and socket-timeout failures are retried, once: a second one ends the
        // task like any other failure. The return skips saving the result, error stats and the
        // exception event.
        if (cause != EndCause.COMPLETED) {          // 下载失败重试逻辑
            if (!retried && (realCause is SSLException
                || realCause is ProtocolException
                || realCause is SocketTimeoutException)
            ) {
                // The new listener shares taskVO, so progress and end results of the retry land on
                // the same record.
                task.enqueue(DownloadTaskListener(context, taskVO, true))
                return
            }
        }

        AppLogger.log { "Download:: taskEnd: ======>Task End: ${task.getId()}" }

        // 保存下载结果
        val mediaItem = taskVO.items.firstOrNull { task.url == it.url }
        mediaItem?.let {
            if (taskVO.infoPending) {
                it.localUri = task.uri.toString()
            }
            // The result is stored as the EndCause ordinal, so readers must decode it with the
            // same enum order.
            it.endCause = cause.ordinal
            MediaInfoDatabase2.getInstance(context).linkInfoDao().update(it)
        }

        // 统计一下错误类型
        DownloadRepository.errorData.postValue("$realCause")

        // 记录一下出错的链接
        val url = task.url
        // The flag stays true for every cause except COMPLETED, so a cancelled or errored task is
        // also logged.
        var isPassEvent = true //是否需要打点

        // 普通流程下PASS事件确认
        if (cause == EndCause.COMPLETED) {
            isPassEvent = false
        }
        // 是否需要记录事件
        if (isPassEvent) {
            // The same event name and bundle go to Firebase Analytics and to AppLogger.
            val bundle = Bundle()
            bundle.putString("site", taskVO.mediaInfo.sourceUrl)
            bundle.putInt("cause", cause.ordinal)
            bundle.putString("real_cause", "$realCause")
            bundle.putString("link", url)
            FirebaseAnalytics.getInstance(context).logEvent("ins_download_exception", bundle)
            AppLogger.logEvent("ins_download_exception", bundle)
        }

        // 无网情况单独进行跟踪
        taskVO.isNetworkError = realCause is UnknownHostException || realCause is SocketException
    }
}

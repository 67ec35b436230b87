/*
 * Runs on every change to the download task list. It publishes the first non-audio task (or null),
 * records the first download start once, and recomputes every trending item's completion flag from
 * its matching task's status. The list is copied with toList first, so later edits to the
 * CopyOnWriteArrayList cannot affect this pass.
 */
package app.home

import android.content.Context
import app.ads.AdStateHolder
import app.ads.DownloadStartLogMessage
import app.download.DownloadStatusHelper
import task.DownloadTask2
import logging.AppLogger
import app.ui.CheckedChangeHandler
import com.liulishuo.okdownload.StatusUtil
import selnevia.instagram.video.downloader.photo.App
import kotlin.jvm.internal.Lambda
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Observer of the download task list: publishes the first non-audio task, records the first
 * download start and syncs the completion state of the trending items.
 */
class TrendingSyncHandler(private val controller: HomeViewModel) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val list = value as CopyOnWriteArrayList<DownloadTask2>
        val allTasks = list.toList()
        val nonAudioTask = allTasks.firstOrNull { it.mediaInfo.type != "audio" }
        controller.downloadTasks.postValue(nonAudioTask)
        // An empty task list only publishes null and skips the start bookkeeping and the trending
        // sync.
        if (!allTasks.isEmpty()) {
            if (!AdStateHolder.downloadStart) {
                App.instance?.mainHandler?.post(CheckedChangeHandler)
            }
            if (!AdStateHolder.downloadStart) {
                // The start is recorded once: the flag is set, saved as download_start_key in
                // common_sp so it lasts across launches, and then posted to downloadStartLiveData.
                AppLogger.log(DownloadStartLogMessage)
                AdStateHolder.downloadStart = true
                AdStateHolder.appContext?.let { context ->
                    context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                        .edit().putBoolean("download_start_key", true).apply()
                }
                AdStateHolder.downloadStartLiveData.postValue(AdStateHolder.downloadStart)
            }

            val currentTrending = controller.trendingList.value
            val trendingList = currentTrending?.toList()
            if (trendingList == null || trendingList.isEmpty()) return Unit

            val updated = trendingList.map { item ->
                val task = allTasks.firstOrNull { item.rawLink == it.mediaInfo.sourceUrl }
                val isDone = DownloadStatusHelper.getStatus(task) == StatusUtil.Status.COMPLETED
                // Unchanged items stay the same instances, but the new list is posted even when no
                // item changed.
                if (item.isAllComplete != isDone) item.cloneData(isDone) else item
            }
            val result = updated.toMutableList()
            controller.trendingList.postValue(result)
        }
        return Unit
    }
}

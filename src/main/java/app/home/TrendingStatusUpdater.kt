/*
 * Handles one task's status change in two steps. First it republishes the first non-audio task
 * when the changed task has the same source URL. Then it sets the completion flag of the trending
 * item whose rawLink equals that URL. The item is replaced by a cloneData copy inside a new list,
 * so the controller's current list is not edited in place.
 */
package app.home

import app.download.DownloadRepository
import app.download.DownloadStatusHelper
import task.DownloadTask2
import com.liulishuo.okdownload.StatusUtil
import selnevia.instagram.video.downloader.photo.data.InsTrendingModel
import kotlin.jvm.internal.Lambda

/**
 * Observer of a single task's status: refreshes the published non-audio task when it is the
 * changed one and updates the completion state of the matching trending item.
 */
class TrendingStatusUpdater(private val controller: HomeViewModel) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val statusTask = value as DownloadTask2?
        val allTasks = DownloadRepository.taskList.value
        val nonAudioTask = allTasks?.firstOrNull { it.mediaInfo.type != "audio" }
        val statusTaskId = statusTask?.mediaInfo?.sourceUrl
        val nonAudioTaskId = nonAudioTask?.mediaInfo?.sourceUrl
        // Both ids can be null, so a null status task with no non-audio task also posts null.
        if (statusTaskId == nonAudioTaskId) {
            controller.downloadTasks.postValue(nonAudioTask)
        }

        val currentTrending = controller.trendingList.value
        val trendingList = currentTrending?.toMutableList()
        // With no trending items there is nothing to sync.
        if (trendingList == null || trendingList.isEmpty()) return Unit

        val isDone = DownloadStatusHelper.getStatus(statusTask) == StatusUtil.Status.COMPLETED
        val taskId = statusTask?.mediaInfo?.sourceUrl

        var matchedItem: InsTrendingModel? = null
        for (item in trendingList) {
            if (item.rawLink == taskId) {
                matchedItem = item
                break
            }
        }

        // Only the first matching item is updated, and the list is posted only when its flag
        // actually changes, e.g. an item already marked complete ignores another completed status.
        if (matchedItem != null && matchedItem.isAllComplete != isDone) {
            val index = trendingList.indexOf(matchedItem)
            val updatedItem = matchedItem.cloneData(isDone)
            trendingList[index] = updatedItem
            controller.trendingList.postValue(trendingList)
        }
        return Unit
    }
}

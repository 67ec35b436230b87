/*
 * Deletes download tasks from disk, the database and the repository in one pass. For each task it
 * records the media info and gathers its items, asking the status helper when none are loaded. It
 * deletes each item's audio file for audio tasks, or its local file otherwise. Finally it deletes
 * every gathered record through the two DAOs and removes the tasks from the repository.
 */
package app.download.list

import android.content.Context
import com.synerix.android.downloads.db.MediaInfoDatabase2
import app.download.DownloadRepository
import app.download.DownloadStatusHelper
import media.MediaInfo
import media.MediaItem
import storage.FileUtils
import task.DownloadTask2

suspend fun deleteTasks(
    context: Context,
    tasks: List<DownloadTask2>
) {
    val dsh = DownloadStatusHelper.TaskManagerInstance.get(context)
    val allMediaInfos = ArrayList<MediaInfo>()
    val allMediaItems = ArrayList<MediaItem>()
    for (task in tasks) {
        allMediaInfos.add(task.mediaInfo)
        // Look the items up when the task has none loaded
        val mediaItems = if (task.items.isNullOrEmpty()) {
            dsh.resolveMediaItems(task)
        } else {
            task.items
        }
        // A task whose items cannot be found still has its media info deleted, because that was
        // added to the list before this check.
        if (mediaItems.isNullOrEmpty()) {
            continue
        }
        allMediaItems.addAll(mediaItems)
        if (task.mediaInfo.type == "audio") {
            mediaItems.forEach {
                FileUtils.deleteFile(dsh.context, it.audioUri)
            }
        } else {
            mediaItems.forEach {
                FileUtils.deleteFile(dsh.context, it.localUri)
            }
        }
        dsh.appendTaskFiles(task, allMediaItems)
    }
    MediaInfoDatabase2.getInstance(dsh.context).mediaInfoDao().delete(allMediaInfos)
    MediaInfoDatabase2.getInstance(dsh.context).linkInfoDao().delete(allMediaItems)
    DownloadRepository.removeTasks(tasks)
}

package app.download

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.synerix.android.downloads.db.MediaInfoDatabase2
import task.DownloadTask2
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The download tasks of the app and the live data the screens observe. Values are posted, so any
 * thread may write them.
 */
object DownloadRepository {
    /** All tasks, newest first. */
    val taskList = MutableLiveData<CopyOnWriteArrayList<DownloadTask2>>(CopyOnWriteArrayList())

    /** A task whose download ended or whose rows changed. */
    val taskUpdates = MutableLiveData<DownloadTask2>()

    /** The task that last reported download progress. */
    val progressData = MutableLiveData<DownloadTask2>()

    /** Either of the two above: a task's progress while it runs, then its end (the rows of feeds and batch screens follow it). */
    val taskUpdateLiveData = MediatorLiveData<DownloadTask2>().apply {
        addSource(taskUpdates) { value = it }
        addSource(progressData) { value = it }
    }

    /** The last download error, as text. */
    val errorData = MutableLiveData<String>()

    /** Set to true whenever a task completes. */
    val downloadFinished = MutableLiveData<Boolean>()

    /** Source urls of posts opened from a post link. */
    val postLinks: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** Source urls shared into the app. */
    val sharedLinks: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** Profile urls opened from the home task card, queued before their account lookup. */
    val pending: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** Source urls whose next completion logs no story/post event. */
    val skipEventLinks: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** Source urls whose download was started and has not yet succeeded. */
    val downloadingLinks: MutableSet<String> = PostingSet(Collections.synchronizedSet(HashSet()))

    /** [downloadingLinks] as live data: a copy is posted whenever a url is added or removed. */
    val downloadingList = MutableLiveData<List<String>>(emptyList())

    /** The tasks last dropped from [taskList] by [removeTasks]. */
    val taskRemovedLiveData = MutableLiveData<List<DownloadTask2>>()

    /** The task last put into [taskList] by [enqueue]. */
    val taskLiveData = MutableLiveData<DownloadTask2?>()

    private class PostingSet(private val set: MutableSet<String>) : MutableSet<String> by set {
        override fun add(element: String): Boolean = set.add(element).also { post() }
        override fun remove(element: String): Boolean = set.remove(element).also { post() }
        private fun post() = downloadingList.postValue(synchronized(set) { set.toList() })
    }

    /**
     * Stores the task's rows and puts it first in [taskList], replacing a task with the same
     * source url.
     */
    fun enqueue(context: Context, task: DownloadTask2) {
        val db = MediaInfoDatabase2.getInstance(context)
        db.mediaInfoDao().insert(task.mediaInfo)
        db.linkInfoDao().insert(task.items)
        val list = taskList.value ?: CopyOnWriteArrayList()
        list.removeAll { it.mediaInfo.sourceUrl == task.mediaInfo.sourceUrl }
        list.add(0, task)
        taskList.postValue(list)
        taskLiveData.postValue(task)
    }

    /** Drops the tasks from [taskList] and posts them to [taskRemovedLiveData]; their rows are
     * deleted by the caller. */
    fun removeTasks(tasks: List<DownloadTask2>) {
        val list = taskList.value ?: return
        list.removeAll(tasks.toSet())
        taskList.postValue(list)
        taskRemovedLiveData.postValue(tasks)
    }
}

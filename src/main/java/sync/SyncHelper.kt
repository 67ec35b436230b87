package sync

import android.content.Context
import app.download.DownloadRepository
import com.synerix.android.downloads.db.MediaInfoDatabase2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import task.DownloadTask2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Fills the repository's task list from the database at start: every stored post with its file
 * rows, newest first, behind any task already in the list.
 */
object SyncHelper {
    fun sync(context: Context) {
        val app = context.applicationContext
        GlobalScope.launch(Dispatchers.IO) {
            val db = MediaInfoDatabase2.getInstance(app)
            val stored = db.mediaInfoDao().getAll().map {
                DownloadTask2(it, db.linkInfoDao().findBySourceUrl(it.sourceUrl).toMutableList())
            }
            val list = DownloadRepository.taskList.value ?: CopyOnWriteArrayList()
            val held = list.mapTo(HashSet()) { it.mediaInfo.sourceUrl }
            list.addAll(stored.filter { it.mediaInfo.sourceUrl !in held })
            DownloadRepository.taskList.postValue(list)
        }
    }
}

/*
 * Runs Robolectric tests of the download path: each test builds a post's task whose files point at
 * the local site server, hands it to the repository and the enqueuer, then pumps the main looper
 * until the repository reports that task. The companion's device builder replaces okdownload, the
 * database and WorkManager before any enqueue, and HomePage reuses it. Assertions then read the
 * link_info and media_info rows and the test provider's media directory.
 */
package app.download2

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import app.download.DownloadRepository
import app.download.DownloadStatusHelper
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import com.synerix.android.downloads.db.MediaInfoDatabase2
import media.MediaInfo
import media.MediaItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import site.SiteServer
import storageprefs.StoragePrefs
import task.DownloadTask2
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadEnqueuerTest {
    /** The device's MediaStore for these tests: each inserted entry is a file in [dir], made when first opened. */
    class TestMediaStore : ContentProvider() {
        /**
         * Lazy, so the context is read only once the provider has been created; each entry's file
         * sits directly in it, named by the uri's last path segment.
         */
        val dir: File by lazy { File(context!!.cacheDir, "media").apply { mkdirs() } }
        private var nextId = 0L
        fun file(uri: Uri) = File(dir, uri.lastPathSegment!!)
        override fun onCreate() = true
        /**
         * Writes nothing: the first insert returns the uri with id 1, the next with 2, and the
         * file appears only when openFile opens it for writing.
         */
        override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, ++nextId)
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
                // The size is the file's current length, which is 0 while no file exists.
                addRow(arrayOf(uri.lastPathSegment, file(uri).length()))
            }
        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        /**
         * Reports 1 only when a file existed and was removed.
         */
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = if (file(uri).delete()) 1 else 0
    }

    companion object {
        /**
         * A device that downloads: a MediaStore (this test provider), storage, and okdownload, the
         * database and WorkManager made anew on [app], as they are process singletons.
         */
        fun newDownloadDevice(app: Application, workers: Executor): TestMediaStore {
            val store = Robolectric.buildContentProvider(TestMediaStore::class.java).create("media").get()
            StoragePrefs.context = app
            // Both are cleared first, so the new okdownload can be installed and the next
            // getInstance builds a fresh database on app.
            for ((type, name) in listOf(OkDownload::class.java to "singleton", MediaInfoDatabase2::class.java to "instance")) {
                type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            }
            OkDownload.setSingletonInstance(OkDownload.Builder(app).build())
            // Workers run on the given executor, so a test can bound or shut down the background
            // work.
            WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(workers).build())
            return store
        }
    }

    private val site = SiteServer().start()
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * One thread, so the WorkManager work of a test runs in order.
     */
    private val workers = Executors.newSingleThreadExecutor()
    private lateinit var store: TestMediaStore

    @Before
    fun setUp() {
        store = newDownloadDevice(app, workers)
    }

    @After
    fun tearDown() {
        site.stop()
        // The executor's thread would otherwise outlive the test.
        workers.shutdown()
    }

    /** A post's task as the parse path stores it: its media_info row and one link_info row per file. */
    private fun enqueue(vararg items: Pair<String, String>): DownloadTask2 {
        // The source depends only on the item count (one item gives /p/P1/), so each test enqueues
        // once and infoRow's single() holds.
        val source = "https://www.instagram.com/p/P${items.size}/"
        // The media_info type is the first item's type.
        val info = MediaInfo(source).apply { username = "someone"; type = items.first().second }
        val task = DownloadTask2(info, items.map { (path, type) ->
            MediaItem(site.base + path, source, type)
        }.toMutableList())
        DownloadRepository.enqueue(app, task)
        DownloadEnqueuer.enqueueDownload(task, "someone")
        // Checked by identity: only this task object, published by the repository, ends the wait.
        idleUntil("the download ended") { DownloadRepository.taskUpdates.value === task }
        return task
    }

    /** okdownload ends on its own threads and reports on the main looper: bounded wait. */
    private fun idleUntil(what: String, done: () -> Boolean) {
        // Every check pumps the main looper, then sleeps 20 ms, failing after 20 s.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "$what not within 20 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun rows(task: DownloadTask2) =
        MediaInfoDatabase2.getInstance(app).linkInfoDao().findBySourceUrl(task.mediaInfo.sourceUrl).sortedBy { it.url }

    private fun infoRow(task: DownloadTask2) =
        MediaInfoDatabase2.getInstance(app).mediaInfoDao().getAll().single { it.sourceUrl == task.mediaInfo.sourceUrl }

    @Test
    fun missingItemIsRecordedFailedAndLeavesNoFile() {
        val task = enqueue("/media/gone.jpg" to "photo")

        // A 404 item: its link row ends as ERROR, the post's media_info row keeps -1, the task is
        // idle and no file remains in the store.
        assertEquals(listOf(EndCause.ERROR.ordinal), rows(task).map { it.endCause })
        assertEquals(-1, infoRow(task).endCause)
        assertEquals(StatusUtil.Status.IDLE, DownloadStatusHelper.getStatus(task))
        assertEquals(emptyList<String>(), store.dir.list()!!.toList())
    }

    @Test
    fun aFileWhoseRetryFailsTheSameWayIsRecordedFailed() {
        // a redirect loop: each try ends in a protocol error
        site.route("/media/loop.jpg") { SiteServer.Reply(302, headers = mapOf("Location" to site.base + "/media/loop.jpg")) }
        val task = enqueue("/media/loop.jpg" to "photo")
        // Waits on the row itself, not only on the task update enqueue already waited for;
        // single() also requires exactly one link_info row.
        idleUntil("the failure recorded") { rows(task).single().endCause == EndCause.ERROR.ordinal }
    }
}

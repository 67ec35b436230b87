package selnevia.instagram.video.downloader.photo

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import app.download.DownloadRepository
import app.download.list.MediaItemViewHolder
import app.download2.DownloadEnqueuer
import app.download2.DownloadEnqueuerTest.TestMediaStore
import com.liulishuo.okdownload.OkDownload
import com.synerix.android.downloads.db.MediaInfoDatabase2
import media.MediaInfo
import media.MediaItem
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import selnevia.instagram.video.downloader.photo.ui.downloadlist.DownloadActivity
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import storageprefs.StoragePrefs
import task.DownloadTask2
import java.util.concurrent.Executors

/** The screens that show and use what was downloaded, on files downloaded through the app. */
@RunWith(RobolectricTestRunner::class)
class DownloadedFilesTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val workers = Executors.newSingleThreadExecutor()
    private lateinit var store: TestMediaStore

    @Before
    fun setUp() {
        store = Robolectric.buildContentProvider(TestMediaStore::class.java).create("media").get()
        StoragePrefs.context = app
        for ((type, name) in listOf(OkDownload::class.java to "singleton", MediaInfoDatabase2::class.java to "instance")) {
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        OkDownload.setSingletonInstance(OkDownload.Builder(app).build())
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(workers).build())
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.path!!.toByteArray()
                val from = request.getHeader("Range")?.removePrefix("bytes=")?.substringBefore('-')?.toInt()
                    ?: return MockResponse().setBody(Buffer().write(body))
                return MockResponse().setResponseCode(206).setHeader("Content-Range", "bytes $from-${body.size - 1}/${body.size}")
                    .setBody(Buffer().write(body, from, body.size - from))
            }
        }
    }

    @After
    fun tearDown() {
        server.shutdown()
        workers.shutdown()
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "$what did not happen within 20 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A post whose files (served as their own paths) are downloaded through the app. */
    private fun post(vararg paths: String) = DownloadTask2(
        MediaInfo("https://www.instagram.com/p/${paths.first()}/").apply {
            username = "someone"; caption = "${paths[0]} #sun"; type = if (paths[0].endsWith("mp4")) "video" else "photo"
        },
        paths.map { MediaItem(server.url(it).toString(), "", if (it.endsWith("mp4")) "video" else "photo") }.toMutableList()
    )

    private fun download(task: DownloadTask2): DownloadTask2 {
        DownloadRepository.enqueue(app, task)
        DownloadEnqueuer.enqueueDownload(task, "someone")
        idleUntil("the download") { DownloadRepository.taskUpdates.value === task }
        return task
    }

    /** The download list, opened from the main screen's download icon. */
    private fun openList(): RecyclerView {
        val main = StartWalk(listOf(R.id.tvAgree, R.id.tvGotIt)).launch().top as MainActivity
        main.binding!!.ivMenu.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DownloadActivity::class.java.name, intent.component!!.className)
        val list = Robolectric.buildActivity(DownloadActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewById(R.id.rvList)
    }

    @Test
    fun downloadedFileIsListedAndDeletedWithItsRecord() {
        val task = download(post("a.jpg"))
        val file = store.file(Uri.parse(task.items[0].localUri))
        assertEquals("/a.jpg", file.readText())

        val list = openList()
        val row = list.findViewHolderForAdapterPosition(0) as MediaItemViewHolder
        assertSame(task, row.currentItem)
        list.rootView.findViewById<View>(R.id.ivEnableBatchDelete).performClick()
        row.itemView.performClick()
        list.rootView.findViewById<View>(R.id.ivDeleteAll).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete).performClick()
        idleUntil("the delete") { task !in DownloadRepository.taskList.value!! }

        assertFalse(file.exists())
        val db = MediaInfoDatabase2.getInstance(app)
        assertEquals(emptyList<Any>(), db.linkInfoDao().findBySourceUrl(task.mediaInfo.sourceUrl))
        assertFalse(db.mediaInfoDao().getAll().any { it.sourceUrl == task.mediaInfo.sourceUrl })
    }

    @Test
    fun fileActionsActOnTheChosenFile() {
        val chosen = download(post("b.jpg"))
        val other = download(post("c.jpg"))
        val list = openList()
        val row = list.findViewHolderForAdapterPosition(1) as MediaItemViewHolder
        assertSame(chosen, row.currentItem)
        fun action(id: Int) {
            row.moreButton.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        }

        action(R.id.tvShare)
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(chosen.items[0].localUri, share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString())
        assertEquals("b.jpg #sun", share.getStringExtra(Intent.EXTRA_TEXT))

        action(R.id.tvCopyAll)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("#Repost @someone \n——\nb.jpg #sun", clip.getItemAt(0).text)

        action(R.id.tvDelete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete).performClick()
        idleUntil("the delete") { chosen !in DownloadRepository.taskList.value!! }
        assertEquals(listOf(other.items[0].localUri), store.dir.list()!!.map { "content://media/external/images/media/$it" })
    }
}

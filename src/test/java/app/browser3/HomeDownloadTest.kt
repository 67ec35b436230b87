package app.browser3

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import app.browser2.LoginDialog
import app.download2.DownloadEnqueuerTest.TestMediaStore
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.cause.EndCause
import com.synerix.android.downloads.db.MediaInfoDatabase2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.StartWalk
import site.SiteServer
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/** The home page's job: a post link pasted there is checked, parsed and its files downloaded. */
@RunWith(RobolectricTestRunner::class)
class HomeDownloadTest {
    private val site = SiteServer().start()
    private val app = RuntimeEnvironment.getApplication()
    private val workers = Executors.newSingleThreadExecutor()
    private lateinit var store: TestMediaStore
    private lateinit var home: InsHomeFragment

    @Before
    fun setUp() {
        store = Robolectric.buildContentProvider(TestMediaStore::class.java).create("media").get()
        for ((type, name) in listOf(OkDownload::class.java to "singleton", MediaInfoDatabase2::class.java to "instance")) {
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        OkDownload.setSingletonInstance(OkDownload.Builder(app).build())
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(workers).build())
        val main = StartWalk(listOf(R.id.tvAgree, R.id.tvGotIt)).launch().top as FragmentActivity
        // the device's network comes up
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).networkCallbacks.forEach { it.onAvailable(network.activeNetwork!!) }
        idle()
        home = main.supportFragmentManager.fragments.single { it is InsHomeFragment } as InsHomeFragment
    }

    @After
    fun tearDown() {
        site.stop()
        workers.shutdown()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Copies [link], taps Paste and Download, and the first link's dialog's Download. */
    private fun paste(link: String) {
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", link))
        home.requireView().findViewById<View>(R.id.tvPasteLink).performClick()
        home.requireView().findViewById<View>(R.id.tvDownload).performClick()
        idle()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tvDownload)?.performClick()
    }

    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "$what did not happen within 20 s" }
            idle()
            Thread.sleep(20)
        }
    }

    private val db get() = MediaInfoDatabase2.getInstance(app)

    /** Pastes a post link and waits for its media_info record to end as completed. */
    private fun download(link: String) {
        paste(link)
        until("the download of $link") { db.mediaInfoDao().getAll().any { it.sourceUrl == link && it.endCause == EndCause.COMPLETED.ordinal } }
    }

    /** The stored files of a post's items, as the names of the site's files with those bytes. */
    private fun storedFiles(link: String): List<String> {
        val media = File(site.dir, "media").listFiles()!!
        return db.linkInfoDao().findBySourceUrl(link).map { row ->
            assertEquals(EndCause.COMPLETED.ordinal, row.endCause)
            val bytes = store.file(Uri.parse(row.localUri!!)).readBytes()
            media.single { it.readBytes().contentEquals(bytes) }.name
        }.sorted()
    }

    @Test
    fun pastedPostLinkEndsWithItsFileStoredAndRecorded() {
        val link = "https://www.instagram.com/p/VIDEO1/"
        download(link)
        assertEquals(listOf("video1.mp4"), storedFiles(link))
        assertEquals("someone", db.mediaInfoDao().getAll().single().username)
    }

    @Test
    fun multiItemPostDownloadsEveryItem() {
        val link = "https://www.instagram.com/p/MULTI1/?igsh=x"
        download(link)
        assertEquals(listOf("photo1.jpg", "photo2.jpg", "video1.mp4"), storedFiles(link))
    }

    @Test
    fun linkOfNoSiteGetsItsMessageAndNoDownload() {
        paste("https://example.com/p/PHOTO1/")
        assertEquals(app.getString(R.string.please_provide_an_instagram_url_new), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), site.requests)
        assertEquals(0, db.mediaInfoDao().getAll().size)
    }

    @Test
    fun privatePostGetsTheLoginDialog() {
        paste("https://www.instagram.com/p/SECRET1/")
        until("the login dialog") { ShadowDialog.getLatestDialog().let { it is LoginDialog && it.isShowing } }
        assertEquals(0, db.mediaInfoDao().getAll().size)
    }

    @Test
    fun downloadedLinkIsNotFetchedAgain() {
        val link = "https://www.instagram.com/p/PHOTO1/"
        download(link)
        val asked = site.requests.size
        paste(link)
        assertEquals(app.getString(R.string.already_downloaded), ShadowToast.getTextOfLatestToast())
        assertEquals(asked, site.requests.size)
    }

    @Test
    fun linkOfAnotherKnownSiteOffersThatSitesDownloader() {
        paste("https://www.facebook.com/watch/?v=1")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(shadowOf(dialog).message.contains("Facebook"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val store = shadowOf(app).nextStartedActivity
        assertEquals("market://details?id=facebook.video.downloader.savefrom.fb", store.data.toString())
        assertEquals(emptyList<String>(), site.requests)
    }
}

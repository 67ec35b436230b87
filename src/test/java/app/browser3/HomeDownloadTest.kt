package app.browser3

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import ad.parsett.InsParseManager
import app.browser2.LoginDialog
import app.browser2.ParseProgressDialog
import app.download.DownloadRepository
import app.shared.SharedClient
import com.liulishuo.okdownload.core.cause.EndCause
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.view.view.RingProgressBar
import site.SiteServer
import java.io.File
import java.util.concurrent.CountDownLatch

/** The home page's job: a post link pasted there is checked, parsed and its files downloaded. */
@RunWith(RobolectricTestRunner::class)
class HomeDownloadTest {
    private val site = SiteServer().start()
    private val page = HomePage()
    private val app = page.app
    private val db = page.db

    @After
    fun tearDown() {
        page.walk.closeAll() // the screens' observers of the login state would answer a later test's login change
        site.stop()
        // logged out again: the login state outlives the test in this JVM
        CookieManager.getInstance().removeAllCookies(null)
        SharedClient.getClient().refreshState()
    }

    /** Logged in, as the in-app browser leaves the site's cookies. */
    private fun logIn() {
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "sessionid=s1")
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "ds_user_id=1")
    }

    private fun paste(link: String) = page.paste(link)

    /** The stored files of a post's items, as the names of the site's files with those bytes. */
    private fun storedFiles(link: String): List<String> {
        val media = File(site.dir, "media").listFiles()!!
        return db.linkInfoDao().findBySourceUrl(link).map { row ->
            assertEquals(EndCause.COMPLETED.ordinal, row.endCause)
            val bytes = page.store.file(Uri.parse(row.localUri!!)).readBytes()
            media.single { it.readBytes().contentEquals(bytes) }.name
        }.sorted()
    }

    @Test
    fun pastedPostLinkEndsWithItsFileStoredAndRecorded() {
        val link = "https://www.instagram.com/p/VIDEO1/"
        ShadowChoreographer.setPaused(true) // frames come as the page's time goes, not all at once
        site.gate = CountDownLatch(1) // the site answers once the parse dialog has shown the timer's progress
        paste(link)
        repeat(500) { if (site.requests.isEmpty()) Thread.sleep(20) } // the parse's request, held, with no page time gone
        repeat(10) { page.idle() }
        val progress = (ShadowDialog.getLatestDialog() as ParseProgressDialog).binding.progressBar.progress
        assertTrue("progress $progress", progress in 1..98)
        site.gate!!.countDown()
        page.until("the parse timer's end") { InsParseManager.timer!!.animEnded }
        assertEquals(1f, InsParseManager.timer!!.progress)
        page.until("the download") { db.mediaInfoDao().getAll().any { it.endCause == EndCause.COMPLETED.ordinal } }
        assertEquals(listOf("video1.mp4"), storedFiles(link))
        assertEquals(emptyList<Any>(), ShadowDialog.getShownDialogs().filter { it.isShowing }) // the parse dialog is gone
        assertEquals("someone", db.mediaInfoDao().getAll().single().username)
    }

    @Test
    fun homeCardsRingFollowsTheDownload() {
        // the video's answer: held until the app has its length (okdownload reports on the main
        // looper, which runs as the test idles), then half of it, then held again
        val lengthRead = CountDownLatch(1)
        val rest = CountDownLatch(1)
        site.holdVideoHalfWay(rest, lengthRead)
        try {
            paste("https://www.instagram.com/p/VIDEO1/")
            val card = page.home.binding.homeTaskView
            val ring = card.findViewById<RingProgressBar>(R.id.progressBar)
            page.until("the video's length known") { DownloadRepository.taskList.value?.firstOrNull()?.mediaInfo?.totalLength == 100_000L }
            lengthRead.countDown()
            page.until("the card's ring moving") { ring.progress > 0 }
            assertTrue("${ring.progress}", ring.progress < 100 && card.isShown && ring.isShown)
            rest.countDown()
            page.until("the download") { db.mediaInfoDao().getAll().any { it.endCause == EndCause.COMPLETED.ordinal } }
            page.idle()
            assertEquals(View.INVISIBLE, ring.visibility) // the card shows the finished post
        } finally {
            lengthRead.countDown()
            rest.countDown()
        }
    }

    @Test
    fun loggedInReelLinkIsFetchedFromTheMediaApi() {
        logIn()
        val link = "https://www.instagram.com/reel/VIDEO1/"
        page.download(link)
        assertEquals(listOf("video1.mp4"), storedFiles(link))
        assertEquals("someone", db.mediaInfoDao().getAll().single().username)
        // asked by its media id (the shortcode's base-64 digits), no page fetched
        assertEquals(listOf("/api/v1/media/22683599797/info/"), site.requests.filter { !it.startsWith("/media/") })
    }

    @Test
    fun loggedInStoryAndHighlightLinksDownloadTheirItem() {
        logIn()
        val story = "https://www.instagram.com/stories/someone/102/" // as the browser's address bar shows it, no query
        page.download(story)
        assertEquals(listOf("video1.mp4"), storedFiles(story))
        Thread.sleep(500) // the Download button ignores a tap within 500 ms of the last one
        // a highlight's short link: the highlight its redirect names, by its cover item
        val highlight = "https://www.instagram.com/s/aGlnaGxpZ2h0OjE3MDAx?story_media_id=101"
        page.download(highlight)
        assertEquals(listOf("photo1.jpg"), storedFiles(highlight))
    }

    @Test
    fun multiItemPostDownloadsEveryItem() {
        val link = "https://www.instagram.com/p/MULTI1/?igsh=x"
        page.download(link)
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
        page.until("the login dialog") { ShadowDialog.getLatestDialog().let { it is LoginDialog && it.isShowing } }
        assertEquals(0, db.mediaInfoDao().getAll().size)
    }

    @Test
    fun downloadedLinkIsNotFetchedAgain() {
        val link = "https://www.instagram.com/p/PHOTO1/"
        page.download(link)
        val asked = site.requests.size
        Thread.sleep(500) // the Download button ignores a tap within 500 ms of the last one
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
        page.idle()
        val store = shadowOf(app).nextStartedActivity
        assertEquals("market://details?id=facebook.video.downloader.savefrom.fb", store.data.toString())
        assertEquals(emptyList<String>(), site.requests)
    }
}

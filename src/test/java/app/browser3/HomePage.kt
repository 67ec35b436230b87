package app.browser3

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.AppConfig
import app.download.DownloadRepository
import app.download2.DownloadEnqueuer
import app.download2.DownloadEnqueuerTest
import app.download2.DownloadEnqueuerTest.TestMediaStore
import app.soldedex.SoldeDex
import com.liulishuo.okdownload.core.cause.EndCause
import com.synerix.android.downloads.db.MediaInfoDatabase2
import downloadstats.DownloadStatsManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.StartWalk
import selnevia.instagram.video.downloader.photo.setLazy
import site.SiteServer
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * The home page of the app started as a user starts it the first time, on a device with a network
 * and a MediaStore (a test provider), where links are pasted as a user does.
 */
class HomePage {
    val app = RuntimeEnvironment.getApplication()
    // okdownload, the database and WorkManager are process singletons; each run gets its own, on this app
    val store: TestMediaStore =
        DownloadEnqueuerTest.newDownloadDevice(app, Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } })
    val walk: StartWalk
    val home: InsHomeFragment
    val db get() = MediaInfoDatabase2.getInstance(app)

    init {
        // and so are the parsed posts and the download list, which earlier tests' servers served
        SoldeDex.cache.clear()
        DownloadEnqueuer.pendingTasks.clear()
        DownloadRepository.run {
            taskList.value = CopyOnWriteArrayList()
            listOf(postLinks, sharedLinks, pending, skipEventLinks, downloadingLinks).forEach { it.clear() }
        }
        // a value posted as an earlier test ended stays pending when the main looper is reset, and
        // a live data with a pending value drops every later post: once this app's posts have run,
        // the repository's have none
        shadowOf(Looper.getMainLooper()).idle()
        val pendingData = LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }
        val notSet = LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null)
        DownloadRepository::class.java.declaredFields.filter { LiveData::class.java.isAssignableFrom(it.type) }
            .forEach { pendingData.set(it.apply { isAccessible = true }.get(null), notSet) }
        // and the download counts, which a new process reads from its preferences
        setLazy(DownloadStatsManager::class.java.getDeclaredField("lazyStats").apply { isAccessible = true }.get(null)!!, DownloadStatsManager.Stats(app))
        walk = StartWalk(listOf(R.id.tvAgree, R.id.tvGotIt)).launch()
        // the device is online (the network state is a process singleton, kept from the first app)
        (AppConfig.getInstance().networkAvailable as MutableLiveData<Boolean>).value = true
        idle()
        home = (walk.top as FragmentActivity).supportFragmentManager.fragments.single { it is InsHomeFragment } as InsHomeFragment
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Copies [link], taps Paste and Download, and the first link's dialog's Download. */
    fun paste(link: String) {
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", link))
        home.requireView().findViewById<View>(R.id.tvPasteLink).performClick()
        home.requireView().findViewById<View>(R.id.tvDownload).performClick()
        idle()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tvDownload)?.performClick()
    }

    fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "$what did not happen within 20 s" }
            idle()
            Thread.sleep(20)
        }
    }

    /** Pastes a post link and waits for its media_info record to end as completed. */
    fun download(link: String) {
        paste(link)
        until("the download of $link") { db.mediaInfoDao().getAll().any { it.sourceUrl == link && it.endCause == EndCause.COMPLETED.ordinal } }
    }
}

/**
 * The stand-in's post video (100,000 bytes) answered in parts: its length check at once, its body
 * once [lengthRead] opens, then half of it, the rest once [rest] opens.
 */
fun SiteServer.holdVideoHalfWay(rest: CountDownLatch, lengthRead: CountDownLatch = CountDownLatch(0)) {
    val video = ByteArray(100_000)
    route("/media/video1.mp4") { call ->
        if (call.header("Range") == "bytes=0-0") { // the length check
            return@route SiteServer.Reply(206, video.copyOf(1), "video/mp4", mapOf("Content-Range" to "bytes 0-0/${video.size}"))
        }
        lengthRead.await()
        call.exchange.responseHeaders.add("Content-Range", "bytes 0-${video.size - 1}/${video.size}")
        call.exchange.sendResponseHeaders(206, video.size.toLong())
        call.exchange.responseBody.run { write(video, 0, 50_000); flush() }
        rest.await()
        call.exchange.responseBody.write(video, 50_000, video.size - 50_000)
        SiteServer.Reply(206)
    }
}

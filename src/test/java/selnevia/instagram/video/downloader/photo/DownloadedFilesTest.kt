/*
 * Drives the download list, the post preview and the player on files the app really downloads from
 * a local HTTP server. It then checks what lands in the test media store, the database, the
 * clipboard and the started intents. setUp makes the store and a server that answers every path
 * with the path's own bytes, so each downloaded file's text is its path. post builds a task from
 * paths, download enqueues it and blocks in idleUntil until the repository reports that very task,
 * and openList and openPlayer tap through to the list or the player. SdCard serves a folder under
 * the cache directory for the external storage documents authority, so a download to the chosen SD
 * tree becomes a real file.
 */
package selnevia.instagram.video.downloader.photo

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.media.MediaFormat
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.audio.AudioExtract
import app.download.DownloadRepository
import app.download.list.MediaItemViewHolder
import app.download2.DownloadEnqueuer
import app.download2.DownloadEnqueuerTest
import app.download2.DownloadEnqueuerTest.TestMediaStore
import app.util.ExtraStore
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import selnevia.instagram.video.downloader.photo.detail.PostGalleryDetailActivity
import selnevia.instagram.video.downloader.photo.ui.downloadlist.DownloadActivity
import selnevia.instagram.video.downloader.photo.view.activity.CustomPlayerActivity
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import storageprefs.StoragePrefs
import task.DownloadTask2
import java.io.File
import java.util.concurrent.Executors

/** The screens that show and use what was downloaded, on files downloaded through the app. */
@RunWith(RobolectricTestRunner::class)
class DownloadedFilesTest {
    /**
     * The URL of every item that post builds comes from this server; its dispatcher is set in
     * setUp and it is shut down in tearDown.
     */
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One background thread handed to the store's setup, shut down after each test.
     */
    private val workers = Executors.newSingleThreadExecutor()
    /**
     * Set anew before each test; it reads downloaded files back by their content URIs and lists
     * the folder they are written to.
     */
    private lateinit var store: TestMediaStore

    @Before
    fun setUp() {
        store = DownloadEnqueuerTest.newDownloadDevice(app, workers)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The body is the request path itself: GET /a.jpg returns the six bytes "/a.jpg".
                val body = request.path!!.toByteArray()
                // Without a Range header the whole body goes out with the default status; a header
                // of "bytes=2-" gives from = 2.
                val from = request.getHeader("Range")?.removePrefix("bytes=")?.substringBefore('-')?.toInt()
                    ?: return MockResponse().setBody(Buffer().write(body))
                // A ranged request gets 206 and the rest of the body: for "/a.jpg" and from = 2,
                // Content-Range is "bytes 2-5/6" and the body is ".jpg".
                return MockResponse().setResponseCode(206).setHeader("Content-Range", "bytes $from-${body.size - 1}/${body.size}")
                    .setBody(Buffer().write(body, from, body.size - from))
            }
        }
    }

    @After
    fun tearDown() {
        // Runs after every test, whether it passed or failed.
        server.shutdown()
        workers.shutdown()
    }

    /**
     * Pumps the main looper every 20 ms until done holds, so main-thread callbacks run while
     * worker threads progress. It throws IllegalStateException naming what after 20 seconds.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "$what did not happen within 20 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A post whose files (served as their own paths) are downloaded through the app. */
    private fun post(vararg paths: String): DownloadTask2 {
        // The first path names the post: post("d.jpg", "e.mp4") gets a source URL ending in
        // /p/d.jpg/, the caption "d.jpg #sun" and type photo.
        val source = "https://www.instagram.com/p/${paths[0]}/"
        // Only a path ending in mp4 makes a video item; any other path is typed photo.
        val types = paths.map { if (it.endsWith("mp4")) "video" else "photo" }
        val info = MediaInfo(source).apply { username = "someone"; caption = "${paths[0]} #sun"; type = types[0] }
        // Item URLs point at the local server, so each item's downloaded text is its own path.
        return DownloadTask2(info, paths.indices.map { MediaItem(server.url(paths[it]).toString(), source, types[it]) }.toMutableList())
    }

    /**
     * Enqueues task in the repository and then with the enqueuer under the username someone. It
     * returns once the repository's taskUpdates holds this instance, compared by identity and not
     * by equality.
     */
    private fun download(task: DownloadTask2): DownloadTask2 {
        DownloadRepository.enqueue(app, task)
        DownloadEnqueuer.enqueueDownload(task, "someone")
        idleUntil("the download") { DownloadRepository.taskUpdates.value === task }
        return task
    }

    /** The download list, opened from the main screen's download icon. */
    private fun openList(): RecyclerView {
        // StartWalk is given the ids R.id.tvAgree and R.id.tvGotIt, and its top activity is cast
        // to MainActivity; the cast fails if another activity is on top.
        val main = StartWalk(listOf(R.id.tvAgree, R.id.tvGotIt)).launch().top as MainActivity
        main.binding!!.ivMenu.performClick()
        // The menu icon must start DownloadActivity. That activity is built from the same intent,
        // and the looper is idled so its rows are bound before callers look them up by position.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DownloadActivity::class.java.name, intent.component!!.className)
        val list = Robolectric.buildActivity(DownloadActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewById(R.id.rvList)
    }

    @Test
    fun downloadedFileIsListedAndDeletedWithItsRecord() {
        val task = download(post("a.jpg"))
        // The item's localUri resolves to a file in the test store, and the file's text is the
        // served path.
        val file = store.file(Uri.parse(task.items[0].localUri))
        assertEquals("/a.jpg", file.readText())

        deleteFromTheList(task)
        assertFalse(file.exists())
    }

    /** Selects the list's first row, the task, deletes it and checks its records are gone. */
    private fun deleteFromTheList(task: DownloadTask2) {
        // Row 0 must be this exact task; fileActionsActOnTheChosenFile shows that the latest
        // download is listed first.
        val list = openList()
        val row = list.findViewHolderForAdapterPosition(0) as MediaItemViewHolder
        assertSame(task, row.currentItem)
        // With batch delete enabled, the row tap marks the row for ivDeleteAll, and the deletion
        // then waits on the dialog's tvDelete.
        list.rootView.findViewById<View>(R.id.ivEnableBatchDelete).performClick()
        row.itemView.performClick()
        list.rootView.findViewById<View>(R.id.ivDeleteAll).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete).performClick()
        // Waits until the repository's task list no longer holds the instance; the list value must
        // not be null.
        idleUntil("the delete") { task !in DownloadRepository.taskList.value!! }

        val db = MediaInfoDatabase2.getInstance(app)
        // Both tables are checked by the post's source URL: no link rows and no media-info row may
        // remain.
        assertEquals(emptyList<Any>(), db.linkInfoDao().findBySourceUrl(task.mediaInfo.sourceUrl))
        assertFalse(db.mediaInfoDao().getAll().any { it.sourceUrl == task.mediaInfo.sourceUrl })
    }

    /**
     * The SD card's documents provider, its documents the files under [dir]. As a DocumentsProvider
     * it creates and deletes them through call() and takes no delete(); it is a plain provider
     * because Robolectric queries in the old form that a DocumentsProvider refuses.
     */
    class SdCard : ContentProvider() {
        /**
         * The card's root is cacheDir/sdcard; mkdirs also creates its Download folder, which is
         * where the tree URI set in the test points.
         */
        val dir by lazy { File(context!!.cacheDir, "sdcard/Download").apply { mkdirs() }.parentFile!! }
        /**
         * Maps a document URI to a file by the part of its document id after the first colon: the
         * id "1234-5678:Download/x" gives dir/Download/x.
         */
        private fun file(uri: Uri) = File(dir, DocumentsContract.getDocumentId(uri).substringAfter(':'))
        override fun onCreate() = true
        /**
         * Delete and create arrive as call() methods, with the target or parent document URI in
         * the extras.
         */
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
            val uri = extras!!.getParcelable("uri", Uri::class.java)!! // DocumentsContract.EXTRA_URI
            // A delete removes the file and then falls through to the empty reply below, as every
            // method other than create does.
            if (method == "android:deleteDocument") file(uri).delete()
            if (method != "android:createDocument") return Bundle()
            // The new id is the parent's id plus "/" and the display name, e.g.
            // "1234-5678:Download" and x give "1234-5678:Download/x". No file is made here; it
            // appears when openFile is called with a creating mode such as "w".
            val id = DocumentsContract.getDocumentId(uri) + "/" + extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
            return Bundle().apply { putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, id)) }
        }
        /**
         * Answers with one row: SIZE gets the file length and every other requested column gets
         * the file name. With no projection, the columns are DISPLAY_NAME and SIZE.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?) =
            (projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).let { columns ->
                MatrixCursor(columns).apply { addRow(columns.map { if (it == OpenableColumns.SIZE) file(uri).length() else file(uri).name }) }
            }
        /**
         * Opens the mapped file with the mode string parsed, e.g. "w" or "rw".
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        /**
         * Deletion goes through call() only; this route throws.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int =
            throw UnsupportedOperationException("Delete not supported")
    }

    @Test
    fun downloadOnTheSdCardIsDeletedWithItsRecords() {
        // Registers SdCard under the external storage documents authority, exported and owned by
        // the app, so document URIs of that authority reach it.
        val info = ProviderInfo().apply {
            authority = "com.android.externalstorage.documents"; name = SdCard::class.java.name; packageName = app.packageName
            applicationInfo = app.applicationInfo; exported = true
        }
        val card = Robolectric.buildContentProvider(SdCard::class.java).create(info).get()
        shadowOf(app.packageManager).addOrUpdateProvider(info)
        // The filter for DocumentsContract.PROVIDER_INTERFACE lists the provider as a documents
        // provider with the package manager.
        shadowOf(app.packageManager).addIntentFilterForProvider(ComponentName(app, SdCard::class.java), IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
        // the SD card's folder as Settings leave it chosen (SettingsTest picks it)
        StoragePrefs.setStorageLocation("sdcard")
        // The tree's document id is 1234-5678:Download, which SdCard maps to card.dir/Download.
        app.getSharedPreferences("common_sp", 0).edit()
            .putString("local_external_sd_writable_uri", "content://com.android.externalstorage.documents/tree/1234-5678%3ADownload").apply()
        val task = download(post("i.jpg"))
        // Exactly one file must appear in that folder, and it must hold the served path.
        val file = File(card.dir, "Download").listFiles()!!.single()
        assertEquals("/i.jpg", file.readText())

        deleteFromTheList(task)
        assertFalse(file.exists())
    }

    @Test
    fun fileActionsActOnTheChosenFile() {
        // Downloaded in this order, chosen sits at row 1 under other at row 0, so the actions
        // below must reach the chosen file and not the top row's.
        val chosen = download(post("b.jpg"))
        val other = download(post("c.jpg"))
        val list = openList()
        val row = list.findViewHolderForAdapterPosition(1) as MediaItemViewHolder
        assertSame(chosen, row.currentItem)
        // Opens the row's more menu again for each action and requires the button to be visible
        // before tapping it.
        fun action(id: Int) {
            row.moreButton.performClick()
            val button = ShadowDialog.getLatestDialog().findViewById<View>(id)
            assertEquals(View.VISIBLE, button.visibility)
            button.performClick()
        }

        action(R.id.tvShare)
        // The started activity carries the share intent in EXTRA_INTENT, as a chooser does. Its
        // stream is the chosen file's URI and its text is the caption.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(chosen.items[0].localUri, share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString())
        assertEquals("b.jpg #sun", share.getStringExtra(Intent.EXTRA_TEXT))

        action(R.id.tvCopyAll)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copied text is "#Repost @", the username and a space, then a newline, a line of two
        // dashes, a newline and the caption.
        assertEquals("#Repost @someone \n——\nb.jpg #sun", clip.getItemAt(0).text)

        action(R.id.tvDelete)
        // This latest dialog is the confirmation that the menu's delete opened, and its own
        // tvDelete confirms.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete).performClick()
        idleUntil("the delete") { chosen !in DownloadRepository.taskList.value!! }
        assertEquals(listOf(other.items[0].localUri), store.dir.list()!!.map { "content://media/external/images/media/$it" })
    }

    @Test
    fun previewShowsEachItemAndDownloadsThePost() {
        val post = post("d.jpg", "e.mp4")
        // The URI of a local image file, set as the icon ad's resId in the remote-config default.
        val icon = Uri.fromFile(File("stubs/site/data/media/photo1.jpg").absoluteFile)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("app_gallery_icon_ad" to """{"resId":"$icon"}"""))
        // handed over as the explore page does
        val explore = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The task is handed over by its source URL: stored in ExtraStore under that key, with the
        // same key passed to start along with true and "explore".
        ExtraStore.put(post.mediaInfo.sourceUrl, post)
        PostGalleryDetailActivity.start(explore, post.mediaInfo.sourceUrl, true, "explore")
        val intent = shadowOf(explore).nextStartedActivity
        val preview = Robolectric.buildActivity(PostGalleryDetailActivity::class.java, intent).setup().get()
        val pager = preview.findViewById<ViewPager2>(R.id.vp2AlbumPreview)
        // ViewPager2 keeps its pages in a RecyclerView, which is its first child.
        val pages = pager.getChildAt(0) as RecyclerView
        // There is one indicator per item, so d.jpg and e.mp4 give 2.
        assertEquals(2, preview.findViewById<ViewGroup>(R.id.llIndicator).childCount)
        // Page 0 is the photo, with no play icon, and page 1 is the video, with the icon shown.
        // Each page is selected without animation and the looper is idled so its holder is bound.
        for ((i, play) in listOf(View.GONE, View.VISIBLE).withIndex()) {
            pager.setCurrentItem(i, false)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(play, pages.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.ivPlay).visibility)
        }

        val download = preview.findViewById<View>(R.id.ivDownload)
        assertEquals(View.VISIBLE, download.visibility)
        download.performClick()
        idleUntil("the download") { DownloadRepository.taskUpdates.value === post }
        // Every item is downloaded: the file for .../d.jpg reads "/d.jpg" and the file for
        // .../e.mp4 reads "/e.mp4".
        assertEquals(post.items.map { "/" + it.url.substringAfterLast('/') }, post.items.map { store.file(Uri.parse(it.localUri)).readText() })
        // the downloaded post's top bar shows, with the remote config's icon ad in it
        idleUntil("the icon ad") { preview.binding!!.previewTopBar!!.binding.backButton.isShown }
    }

    /** The player, opened from the download list's row of the last download. */
    private fun openPlayer(): CustomPlayerActivity {
        // Row 0 holds the latest download; for the video tasks used here, the row tap must start
        // CustomPlayerActivity, which is then built from the started intent.
        val row = openList().findViewHolderForAdapterPosition(0) as MediaItemViewHolder
        row.itemView.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CustomPlayerActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(CustomPlayerActivity::class.java, intent).setup().get()
    }

    @Test
    fun playerCopiesAndViewsThePostsOwner() {
        download(post("g.mp4"))
        val player = openPlayer()
        player.findViewById<View>(R.id.ivCopyAll).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("#Repost @someone \n——\ng.mp4 #sun", clip.getItemAt(0).text)
        // A package of this name is registered as installed before the tap, and the started
        // intent's data must be the owner's profile URL built from the username someone.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        player.findViewById<View>(R.id.ivViewOnInstagram).performClick()
        assertEquals("https://www.instagram.com/someone/", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun playerExtractsTheVideosAudio() {
        val video = download(post("h.mp4"))
        // its audio track, as the extractor reads it from the copy the extraction makes
        val copy = File(app.externalCacheDir ?: app.cacheDir, "audio_extract/source").path
        // ShadowMediaExtractor serves this mono 44100 Hz AAC format and the bytes of "sound" for a
        // data source at that path.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(copy), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), "sound".toByteArray())
        openPlayer().findViewById<View>(R.id.ivExtract).performClick()
        // The extraction adds an audio task whose source URL ends with the video's; exactly one
        // task must match.
        val audio = DownloadRepository.taskList.value!!.single { it.mediaInfo.type == "audio" && it.mediaInfo.sourceUrl.endsWith(video.mediaInfo.sourceUrl) }
        // Polls AudioExtract's entry for that source URL until its code is 4099; a missing entry
        // keeps the wait going.
        idleUntil("the extraction") { AudioExtract.tasks[audio.mediaInfo.sourceUrl]?.code == 4099 }
        // The file at audioUri must contain the track's bytes.
        assertTrue(store.file(Uri.parse(audio.items[0].audioUri)).readText().contains("sound"))
    }

    @Test
    fun aVideoWhoseExtractionFailedIsExtractedAgainOnTheNextTap() {
        val video = download(post("i.mp4"))
        // an audio track in the file, which the extraction then cannot read from its copy
        val file = DataSource.toDataSource(app, Uri.parse(video.items[0].localUri), null)
        ShadowMediaExtractor.addTrack(file, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), "sound".toByteArray())
        val list = openList()
        fun extract() {
            shadowOf(Looper.getMainLooper()).idle()
            // Measuring and laying out the list at 1080 by 1920 creates its rows, since
            // findViewHolderForAdapterPosition finds only laid-out rows and the cast would fail on
            // null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            // The row is found by identity with the video task, since the audio task added by the
            // first tap may shift the positions.
            val row = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as MediaItemViewHolder }
                .single { it.currentItem === video }
            row.moreButton.performClick()
            val button = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvExtract)
            idleUntil("the extract button") { button.isShown }
            button.performClick()
        }
        extract()
        val audio = DownloadRepository.taskList.value!!.single { it.mediaInfo.type == "audio" && it.mediaInfo.sourceUrl.endsWith(video.mediaInfo.sourceUrl) }
        // The first extraction must end with code 4098.
        idleUntil("the extraction") { AudioExtract.tasks[audio.mediaInfo.sourceUrl]?.code == 4098 }
        extract()
        // The second tap starts the extraction again: the latest toast is the start_extract
        // string.
        assertEquals(app.getString(R.string.start_extract), ShadowToast.getTextOfLatestToast())
        idleUntil("the second extraction") { AudioExtract.tasks[audio.mediaInfo.sourceUrl]?.code == 4098 }
    }

    @Test
    fun playerOpensTheDownloadedVideoAndChangesSpeed() {
        val video = download(post("f.mp4"))
        val player = openPlayer()
        val exo = player.findViewById<PlayerView>(R.id.playerView).player!!
        // The player's current item must be the downloaded file's local URI.
        assertEquals(Uri.parse(video.items[0].localUri), exo.currentMediaItem!!.localConfiguration!!.uri)

        player.findViewById<View>(R.id.tvSpeed).performClick()
        // The speed options are the TextViews in the first child group of changePlaySpeedView, and
        // exactly one of them reads 2.0x.
        val speeds = player.findViewById<ViewGroup>(R.id.changePlaySpeedView).getChildAt(0) as ViewGroup
        (0 until speeds.childCount).map { speeds.getChildAt(it) as TextView }.single { it.text == "2.0x" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the looper runs, the player's speed is 2 and the button's label shows the chosen
        // option.
        assertEquals(2f, exo.playbackParameters.speed)
        assertEquals("2.0x", player.findViewById<TextView>(R.id.tvSpeed).text)
    }
}

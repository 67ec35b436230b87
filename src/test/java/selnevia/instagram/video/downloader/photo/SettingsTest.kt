/*
 * Walks the settings screen and the home drawer as a user would: changing the language,
 * right-to-left layout, picking the SD card folder, turning quick download off and sending
 * feedback. tap finds a view by its text and clicks its nearest clickable ancestor, and settings
 * opens SettingsActivity through that tap on the home screen. The feedback test reaches its
 * Compose panel through the semantics tree. The language test blocks the process exit the app
 * triggers by installing a security manager.
 */
package selnevia.instagram.video.downloader.photo

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.browser3.HomePage
import com.liulishuo.okdownload.core.cause.EndCause
import java.io.File
import feedback.FeedbackFormServer
import feedback.FeedbackSender
import language.ui.LanguageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import selnevia.instagram.video.downloader.photo.view.activity.SettingsActivity
import site.SiteServer
import storageprefs.StoragePrefs
import java.security.Permission
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs the main looper for one second of its clock, so posts delayed within that time also
     * run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun home() = StartWalk(listOf(R.id.tvAgree, R.id.tvGotIt)).launch().top as FragmentActivity

    /** Taps the view showing [text] (or the nearest clickable view holding it). */
    private fun tap(root: View, text: String) {
        // Searches depth-first, in child order, for the first TextView whose text equals text
        // exactly.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Walks up from the match through its parents to the first view with a click listener; no
        // match, or no clickable ancestor, throws.
        generateSequence(find(root)!!) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle()
    }

    private fun settings(main: Activity = home()): SettingsActivity {
        // Earlier started activities are cleared, so the next one is the activity the Settings tap
        // starts.
        shadowOf(main).clearNextStartedActivities()
        tap(main.window.decorView, main.getString(R.string.settings))
        return Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun changingTheLanguageRecreatesTheScreenInIt() {
        val settings = settings()
        assertEquals(View.LAYOUT_DIRECTION_LTR, settings.window.decorView.layoutDirection) // English, left to right
        settings.findViewById<View>(R.id.clLanguage).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // the list shows its first rows: scroll down to Russian, as a user does
        dialog.findViewById<RecyclerView>(R.id.rvList).scrollToPosition(LanguageManager.localeMap.keys.indexOf("русский"))
        idle()
        tap(dialog.window!!.decorView, "русский")
        // the dialog restarts the app in the new language by ending the process: keep the test's
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit")
        })
        try {
            dialog.findViewById<View>(R.id.tvChange).performClick()
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        // The restart's intent, started from the settings screen, rebuilds MainActivity, which
        // must come up in Russian.
        val intent = shadowOf(settings).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertEquals("ru", main.resources.configuration.locales[0].language)
        // the app speaks it: the main screen's tabs and its drawer's rows
        assertEquals("Главная", main.binding!!.tabLayout.getTabAt(0)!!.text.toString())
        // ivExtra opens the drawer, and row titles are collected from the rows currently attached.
        main.binding!!.ivExtra!!.performClick()
        idle()
        val rows = main.binding!!.leftDrawer.binding.recyclerView
        val titles = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.ivTitle)?.text?.toString() }
        assertTrue(titles.toString(), "Настройки" in titles)
        // Puts the process default locale back to US for the tests that follow.
        Locale.setDefault(Locale.US)
    }

    @Test
    @Config(qualifiers = "ar")
    fun anArabicDeviceShowsTheScreensRightToLeft() {
        // The ar qualifier alone makes the home screen lay out right to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, home().window.decorView.layoutDirection)
    }

    @Test
    fun choosingTheSdCardFolderStoresThePickedTree() {
        // Robolectric gives an app one storage volume: the settings see a mounted SD card beside it
        val sd = ShadowEnvironment.addExternalDir("sdcard1")
        // The added folder reports as mounted. StoragePrefs gets a context whose
        // getExternalFilesDirs returns the app's own folder plus one on that volume.
        ShadowEnvironment.setExternalStorageState(sd, Environment.MEDIA_MOUNTED)
        val dirs = arrayOf(app.getExternalFilesDir(null)!!, File(sd, "Android/data/${app.packageName}/files"))
        StoragePrefs.context = object : ContextWrapper(app) {
            override fun getExternalFilesDirs(type: String?): Array<File> = dirs
        }
        val settings = settings()
        settings.findViewById<View>(R.id.clChooseFolder).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The SD option is picked in the folder dialog and confirmed, which must start the
        // document-tree picker for a result.
        dialog.findViewById<View>(R.id.sd_bg_view).performClick()
        dialog.findViewById<View>(R.id.confirm_selected_view).performClick()
        val picker = shadowOf(settings).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        val tree = Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3ADownload")
        // The picker's answer is fed back with RESULT_OK and the tree URI, which must be stored as
        // a string in common_sp; the location must then read sdcard.
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(tree))
        val prefs = app.getSharedPreferences("common_sp", 0)
        assertEquals(tree.toString(), prefs.getString("local_external_sd_writable_uri", null))
        assertEquals("sdcard", StoragePrefs.getStorageLocation())
    }

    @Test
    fun quickDownloadOffLeavesThePastedPostOnTheHomeCardToDownloadFromThere() {
        val site = SiteServer().start()
        try {
            val page = HomePage()
            val switch = settings(page.walk.top).findViewById<CompoundButton>(R.id.switchNotification)
            // The switch starts on, and one click turns it off.
            assertTrue(switch.isChecked)
            switch.performClick()
            val link = "https://www.instagram.com/p/PHOTO1/"
            page.paste(link)
            val card = page.home.binding.homeTaskView
            val download = card.findViewById<View>(R.id.ivRetry)
            // With quick download off, pasting only parses: the card shows the post, with ivRetry
            // as its download button.
            page.until("the parsed post on the home card") { card.isShown && download.isShown }
            assertEquals(null, page.db.mediaInfoDao().getAll().single().endCause) // recorded, not downloaded
            assertEquals(listOf(null), page.db.linkInfoDao().findBySourceUrl(link).map { it.localUri })
            download.performClick()
            // The tap downloads the post; the end cause is stored as the ordinal of
            // EndCause.COMPLETED.
            page.until("the download") { page.db.mediaInfoDao().getAll().single().endCause == EndCause.COMPLETED.ordinal }
        } finally {
            site.stop()
        }
    }

    @Test
    fun feedbackPostsItsTickedItemsAndText() {
        // The feedback sender's base URL, returned by FeedbackFormServer.start, is put in the
        // app's meta-data before the screen starts.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
            .putString(FeedbackSender.BASE_URL_KEY, FeedbackFormServer.start())
        val main = home()
        tap(main.window.decorView, main.getString(R.string.feedback))
        // The panel is the first DialogFragment. The first child of its view is the Compose root
        // that exposes the semantics owner.
        val panel = main.supportFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
        val owner = ((panel.view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner
        // Yields every node under n, n first, depth first.
        fun all(n: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(n) + n.children.asSequence().flatMap { all(it) }
        // Finds the first node whose text includes the string of text, then returns the key action
        // of the nearest node, from it upward, that has one. OnClick gives a no-argument function
        // and SetText gives one that takes the text.
        fun <T : Function<Boolean>> act(text: Int, key: SemanticsPropertyKey<AccessibilityAction<T>>): T {
            val s = main.getString(text)
            val node = all(owner.unmergedRootSemanticsNode)
                .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == s } == true }
            return generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(key)?.action }
        }
        // Ticks two items, then types the issue and submits.
        act(R.string.feedback_function_swipe, SemanticsActions.OnClick)()
        idle()
        act(R.string.feedback_function_darkmode, SemanticsActions.OnClick)()
        act(R.string.feedback_issues_tip, SemanticsActions.SetText)(AnnotatedString("Stories fail"))
        idle()
        act(R.string.submit, SemanticsActions.OnClick)()
        idle()
        // Polls up to 50 times at 100 ms, five seconds in all, for a form to arrive; exactly one
        // must arrive.
        repeat(50) { if (FeedbackFormServer.received.isEmpty()) Thread.sleep(100) }
        val form = FeedbackFormServer.received.single()
        // The ticked items arrive as a JSON array, Swipe before DarkMode, and the typed text
        // arrives unchanged.
        assertEquals("""["Swipe","DarkMode"]""", form["entry.730849374"])
        assertEquals("Stories fail", form["entry.298014994"])
    }
}

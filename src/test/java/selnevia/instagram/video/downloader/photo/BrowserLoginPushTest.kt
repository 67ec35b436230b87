/*
 * Runs the app's start flow under Robolectric and checks several paths: media from the in-app
 * browser reaching the download queue, login through the login page's WebView cookies, logout from
 * two places, shared links and push-notification actions. Remote-config switches are set by
 * writing the FirebaseRemoteConfig instance's private values map, and the app's site requests go
 * to a local SiteServer started with each test instance. Every screen a test opens is recorded in
 * walks or opened, so closeScreens can destroy them, clear cookies and refresh the shared client's
 * login state before stopping the server. Waiting is done by idling the main looper through 10 s
 * of looper time.
 */
package selnevia.instagram.video.downloader.photo

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import app.browser2.BrowserGuideDialog
import app.browser2.BrowserSelectDialog
import app.browser2.LoginDialog
import app.browser2.VipLoginDialog
import app.download.DownloadRepository
import app.download2.DownloadEnqueuer
import app.explore.CollectFragment
import app.shared.SharedClient
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import network.ParseResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import selnevia.instagram.video.downloader.photo.firebase.MyFirebaseMessagingService
import selnevia.instagram.video.downloader.photo.ui.login.LoginActivity
import selnevia.instagram.video.downloader.photo.batch.ValdeNorActivity
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import selnevia.instagram.video.downloader.photo.view.activity.SettingsActivity
import selnevia.instagram.video.downloader.photo.view.activity.ShareLandingActivity
import site.SiteServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BrowserLoginPushTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Site root used both as the cookie URL and as the prefix for post links such as site +
     * "p/abc/".
     */
    private val site = "https://www.instagram.com/"
    // the app's requests for the site (a logged-in start fetches the saved posts) go to its stand-in
    private val server = SiteServer().start()

    /**
     * Runs the main-looper tasks due within the next 10 s of looper time, delayed posts included.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

    /** Sets a remote-config value as a fetched config would. */
    private fun remote(key: String, value: String) {
        // Writes straight into the private values map by reflection. Values are strings, as in a
        // fetched config, for example "true" for a switch.
        @Suppress("UNCHECKED_CAST")
        val values = FirebaseRemoteConfig::class.java.getDeclaredField("values")
            .apply { isAccessible = true }.get(FirebaseRemoteConfig.getInstance()) as HashMap<String, String>
        values[key] = value
    }

    private val walks = ArrayList<StartWalk>()
    private val opened = ArrayList<ActivityController<out Activity>>()

    /**
     * Launches through the agree and got-it screens and records the walk for teardown. The cast
     * fails if the start flow ends on any screen other than MainActivity.
     */
    private fun start() = StartWalk(listOf(R.id.tvAgree, R.id.tvGotIt)).also { walks += it }.launch().top as MainActivity

    /**
     * setup() takes the activity through to resumed; the controller is kept so teardown can
     * destroy it.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent) =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }

    /**
     * The screens of one test leave their live-data observers behind, and the login flag outlives
     * it; its change is delivered here, as a post left undelivered would hold back every later one.
     */
    @After
    fun closeScreens() {
        // Destroys screens in reverse opening order, before the walks close their own.
        opened.reversed().forEach { it.pause().stop().destroy() }
        walks.forEach { it.closeAll() }
        idle()
        // Cookies are removed before refreshState, and the idle after it lets the resulting change
        // run before the server stops.
        CookieManager.getInstance().removeAllCookies(null)
        SharedClient.getClient().refreshState()
        idle()
        server.stop()
    }

    /**
     * Depth-first search returning the first view of the given type, or null if there is none.
     */
    private fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * Sets sessionid and a csrftoken cookie on the site. The app only notices them once
     * refreshState runs or the login page finishes loading.
     */
    private fun login(session: String) {
        CookieManager.getInstance().setCookie(site, "sessionid=$session")
        CookieManager.getInstance().setCookie(site, "csrftoken=t")
    }

    @Test
    fun pageMediaReachesTheSelectDialogAndTheChosenItemIsQueued() {
        // With this switch on, the main screen gets a browser tab at index 1.
        remote("is_open_browser_page", "true")
        val main = start()
        // The executor never runs its tasks, so queued downloads stay pending and can be
        // inspected.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor { }.build())
        main.binding!!.tabLayout.getTabAt(1)!!.view.performClick()
        idle()
        // Opening the browser tab first shows the guide dialog.
        assertTrue(ShadowDialog.getLatestDialog() is BrowserGuideDialog)
        // a post page starting to load gets the page script from the app's assets
        val web = main.browserFragment!!.webView!!
        // Calls the client's onPageStarted directly with a post URL, as a real page load would.
        shadowOf(web).webViewClient.onPageStarted(web, site + "p/PHOTO1/", null)
        val script = app.assets.open("js/adaptation_synerix.js").bufferedReader().readText()
        // Polls up to 50 times, 50 ms apart, idling in between, until some script has been
        // evaluated.
        for (i in 0 until 50) if (shadowOf(web).lastEvaluatedJavascript == null) { Thread.sleep(50); idle() }
        assertEquals(script, shadowOf(web).lastEvaluatedJavascript)
        val bridge = main.browserFragment!!.jsBridge!!

        // what detect_ins.js sends for a post of a photo and a video
        bridge.startReceiveData("""{"headUrl":"","userName":"someone","describe":"a post"}""", 2, false)
        idle()
        bridge.sendDataJson("""{"displayUrl":"https://cdn.test/a.jpg","videoUrl":""}""")
        bridge.sendDataJson("""{"displayUrl":"https://cdn.test/b.jpg","videoUrl":"https://cdn.test/b.mp4"}""")
        bridge.endReceiveData()
        idle()

        val dialog = ShadowDialog.getLatestDialog() as BrowserSelectDialog
        val list = dialog.findViewById<RecyclerView>(R.id.rvMain)
        assertEquals(2, list.adapter!!.itemCount)
        // Tapping the first row's checkbox changes the selection, so the download queues only the
        // video of the second item.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cbSelect).performClick()
        dialog.findViewById<TextView>(R.id.tvDownload).performClick()

        // getValue throws if no task is queued under that video URL.
        val task = DownloadEnqueuer.pendingTasks.getValue("https://cdn.test/b.mp4")
        assertEquals(listOf("https://cdn.test/b.mp4"), task.items.map { it.url })
        assertEquals("someone", task.mediaInfo.username)
        assertTrue(task in DownloadRepository.taskList.value!!)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun sessionCookieFromTheLoginPageFinishesLoginAndTheAppIsLoggedIn() {
        remote("is_open_browser_page", "true")
        remote("is_open_browser_by_login", "true")
        val main = start()
        // Even with the browser switch on, there is no browser page before login.
        assertEquals(null, main.browserFragment)
        // A failed parse of a post link brings up the login prompt.
        main.findHomeFragment()!!.parseFailure(ParseResult(site + "p/abc/", 1101, "", null))
        idle()
        // with the login switch on, the prompt is the VIP-or-login one
        (ShadowDialog.getLatestDialog() as VipLoginDialog).findViewById<View>(R.id.flLoginIns)!!.performClick()
        // Robolectric only records the started intent, so the login screen is built from it by
        // hand.
        val loginIntent = shadowOf(main).nextStartedActivity
        val login = open(LoginActivity::class.java, loginIntent).get()
        val web = find(login.window.decorView, WebView::class.java)!!
        assertEquals(site, shadowOf(web).lastLoadedUrl)

        login(session = "s1")
        // Finishing the page load with the session cookie present completes the login.
        shadowOf(web).webViewClient.onPageFinished(web, site)
        idle()

        assertTrue(login.isFinishing)
        assertTrue(SharedClient.getClient().cached)
        // logged in, the main screen gains its browser page
        assertEquals(View.VISIBLE, main.binding!!.tabLayout.visibility)
        assertTrue(main.browserFragment!!.isAdded)
    }

    @Test
    fun loginFromTheLoginPageWithTheBrowserPageOffShowsTheCollectTab() {
        // This test leaves the browser switch off and turns on the saved-media setting instead.
        val main = start()
        // the settings switch that shows the saved media on the home page
        open(SettingsActivity::class.java, Intent(main, SettingsActivity::class.java)).get()
            .findViewById<View>(R.id.switchMySavedMedia).performClick()
        main.findHomeFragment()!!.parseFailure(ParseResult(site + "p/SECRET1/", 1101, "", null))
        idle()
        (ShadowDialog.getLatestDialog() as LoginDialog).findViewById<View>(R.id.flLoginIns)!!.performClick()
        val login = open(LoginActivity::class.java, shadowOf(main).nextStartedActivity).get()
        val web = find(login.window.decorView, WebView::class.java)!!
        login(session = "s1")
        CookieManager.getInstance().setCookie(site, "ds_user_id=1")
        shadowOf(web).webViewClient.onPageFinished(web, site)
        idle()

        assertTrue(login.isFinishing)
        val home = main.findHomeFragment()!!
        // With the browser page off, a login shows a CollectFragment on the home page.
        assertTrue(home.childFragmentManager.fragments.any { it is CollectFragment })
    }

    @Test
    fun logoutFromTheDrawerAndFromSettingsClearsTheSession() {
        val main = start()
        // Logs in and out twice on the same main screen: first through the drawer, then through
        // the settings privacy page.
        for (fromSettings in listOf(false, true)) {
            login(session = "s2")
            // refreshState lets the app see the new session without going through the login page.
            SharedClient.getClient().refreshState()
            idle()
            if (fromSettings) {
                tapDrawerRow(main, R.string.settings)
                val settings = open(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).get()
                settings.findViewById<View>(R.id.tvPrivacyPolicy).performClick()
                val privacy = shadowOf(settings).nextStartedActivity
                @Suppress("UNCHECKED_CAST")
                open(Class.forName(privacy.component!!.className) as Class<Activity>, privacy)
                    .get().findViewById<View>(R.id.tvLogout).performClick()
            } else {
                tapDrawerRow(main, R.string.log_out)
                (ShadowDialog.getLatestDialog() as android.app.AlertDialog)
                    .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            idle()
            // A null cookie string means no cookie is left for the site.
            assertEquals(null, CookieManager.getInstance().getCookie(site))
            assertFalse(SharedClient.config!!.hasSessionCookie())
        }
    }

    @Test
    fun sharedLinkReachesTheHomePageParse() {
        val link = site + "p/shared/"
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
            .setPackage(app.packageName)
        // Resolving the share intent against the manifest's filters must land on
        // ShareLandingActivity.
        val target = app.packageManager.resolveActivity(send, 0)!!.activityInfo.name
        assertEquals(ShareLandingActivity::class.java.name, target)
        val share = open(ShareLandingActivity::class.java, send).get()
        // The landing screen forwards to MainActivity, which is built from that recorded intent.
        val main = open(MainActivity::class.java, shadowOf(share).nextStartedActivity).get()
        idle()
        val home = main.findHomeFragment()!!
        // The shared link is placed in the home page's URL field.
        assertEquals(link, home.view!!.findViewById<TextView>(R.id.etInsUrl).text.toString())
        // the first link of a run is parsed once the user confirms it
        assertTrue(ShadowDialog.getLatestDialog() is app.browser2.LinkDetectedDialog)
    }

    @Test
    fun eachPushActionOpensWhatItNames() {
        remote("is_open_browser_page", "true")
        // Notification permission is granted so the service's notifications are posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        var main: ActivityController<MainActivity>? = null
        // Each push action is paired with its data payload; one main screen is reused across all
        // of them.
        for ((action, data) in listOf(
            "open_activity" to SettingsActivity::class.java.name,
            "open_url" to "https://example.test/page",
            "download_url" to site + "p/pushed/",
            "open_feed" to """{"name":"someone","id":"1"}"""
        )) {
            // Each message gets its own id, built from its action.
            service.onMessageReceived(RemoteMessage("sender", "m-$action", mapOf("action" to action, "data" to data), null))
            // tapping the notification: the first opens the main screen, later ones reach it again
            val notification = shadowOf(manager).allNotifications.single()
            assertEquals(R.mipmap.ic_launcher, notification.smallIcon.resId)
            val intent = shadowOf(notification.contentIntent).savedIntent
            manager.cancelAll()
            // The first notification's content intent opens MainActivity; later ones are delivered
            // to that same screen as new intents.
            main = main?.newIntent(intent) ?: open(MainActivity::class.java, intent)
            idle()
            val started = shadowOf(main.get()).nextStartedActivity
            // download_url falls to the else branch: the pushed post must be loaded in the browser
            // page.
            when (action) {
                "open_activity" -> assertEquals(data, started.component!!.className)
                "open_url" -> {
                    assertEquals(WebViewActivity::class.java.name, started.component!!.className)
                    assertEquals(data, started.getStringExtra("URL"))
                }
                "open_feed" -> assertEquals(ValdeNorActivity::class.java.name, started.component!!.className)
                else -> assertEquals(data, shadowOf(main.get().browserFragment!!.webView!!).lastLoadedUrl)
            }
        }
        // a push whose notification names its channel in words is shown as well
        val named = RemoteMessage.Notification("Hi", "text", null, "promo", null)
        // This push carries a notification naming the channel promo in words.
        service.onMessageReceived(RemoteMessage("sender", "m-named", mapOf("action" to "open_url", "data" to "https://example.test/page"), named))
        // Exactly one notification is shown, as the earlier ones were all cancelled.
        assertEquals(1, shadowOf(manager).allNotifications.size)
    }
}

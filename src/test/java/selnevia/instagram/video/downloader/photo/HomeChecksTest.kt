/*
 * Checks three start-up and home behaviours that rest on process-wide state: the purchase prompt
 * opened after a set number of downloads, the in-app update flow and the crash screen. remote,
 * setLazy and staticLazy reach into that state by reflection, so a test can set a remote-config
 * value or replace what a lazy holds. restore puts the changed values back after each test,
 * because they outlive it.
 */
package selnevia.instagram.video.downloader.photo

import app.browser3.HomePage
import app.nps2.DownloadPromptConfigs
import app.nps2.PromptRule
import app.upgrade.UpgradeManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.synerix.android.crash.CrashReportActivity
import downloadstats.DownloadStatsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import selnevia.instagram.video.downloader.photo.upgrade.AppUpgradeConfig
import selnevia.instagram.video.downloader.photo.view.activity.VipActivity
import site.SiteServer

/** Sets a remote-config value; the stand-in is filled from the app's defaults at its start. */
fun remote(key: String, value: String) {
    // Reads the private values map of the remote-config instance by reflection and sets key in it,
    // replacing any earlier value; restore resets it with the empty string.
    val field = FirebaseRemoteConfig::class.java.getDeclaredField("values").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    (field.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>)[key] = value
}

/** Gives a process-wide lazy (read once per process, so earlier tests may have read it) [value]. */
fun setLazy(lazy: Any, value: Any?) {
    // Writes the lazy's _value field, so later reads return value without running the initializer;
    // a lazy class without that field throws NoSuchFieldException.
    lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, value)
}

/**
 * Returns the static field named name$delegate on owner, e.g. upgradeConfig$delegate on
 * UpgradeManager, for use with setLazy.
 */
fun staticLazy(owner: Class<*>, name: String): Any =
    owner.getDeclaredField("$name\$delegate").apply { isAccessible = true }.get(null)

@RunWith(RobolectricTestRunner::class)
class HomeChecksTest {
    private fun home() = StartWalk(listOf(R.id.tvAgree, R.id.tvGotIt)).launch()

    /** Puts back the process-wide rules and counts these tests change, for the tests that follow. */
    @After
    fun restore() {
        // The config value is cleared before the rule is rebuilt, and the stats and the upgrade
        // config get fresh objects, so later tests see none of this class's counts or rules.
        remote("download_finish_jump_purchase_config", "")
        setLazy(DownloadPromptConfigs.purchaseConfig, PromptRule("download_finish_jump_purchase_config", "purchase_last_jump_time"))
        setLazy(lazyStats, DownloadStatsManager.Stats(RuntimeEnvironment.getApplication()))
        setLazy(staticLazy(UpgradeManager::class.java, "upgradeConfig"), AppUpgradeConfig())
    }

    // The lazy itself, read from DownloadStatsManager's private lazyStats field when the test
    // instance is built.
    private val lazyStats = DownloadStatsManager::class.java.getDeclaredField("lazyStats").apply { isAccessible = true }
        .get(DownloadStatsManager)!!

    @Test
    fun nthDownloadOpensThePromptOfItsRuleAndNotAgainWithinTheCooldown() {
        // The rule object is replaced only after the value is written, so the new rule and the
        // config value are set together.
        remote("download_finish_jump_purchase_config", """{"download_count":2,"display_frequency":1}""")
        setLazy(DownloadPromptConfigs.purchaseConfig, PromptRule("download_finish_jump_purchase_config", "purchase_last_jump_time"))
        val site = SiteServer().start()
        try {
            val page = HomePage()
            val main = page.walk.top
            // Activities started while the home screen came up are dropped, so only those started
            // after each download are inspected.
            shadowOf(main).clearNextStartedActivities()
            /** Downloads [code]'s post through the home page: whether the VIP page opened after it. */
            fun download(code: String): Boolean {
                Thread.sleep(500) // the Download button ignores a tap within 500 ms of the last one
                page.download("https://www.instagram.com/p/$code/")
                page.idle()
                // Drains started activities until one is VipActivity; any stops at that match, so
                // later ones stay queued.
                return generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == VipActivity::class.java.name }
            }
            // With download_count 2, only the second download opens the VIP page, and the third
            // must not open it again.
            assertFalse(download("PHOTO1"))
            assertTrue(download("VIDEO1"))
            assertFalse(download("MULTI1"))
            assertEquals(3, DownloadStatsManager.getStats().currentSuccessTimes()) // each download counted once
        } finally {
            site.stop()
        }
    }

    @Test
    fun updateConfigAboveTheAppsVersionStartsTheUpdateFlow() {
        val fake = FakeAppUpdateManager(RuntimeEnvironment.getApplication())
        // An immediate update with version code 142 is offered, and the upgrade config names
        // 1.42.0 with the immediate type; both lazies are replaced before the home screen starts.
        fake.setUpdateAvailable(142, AppUpdateType.IMMEDIATE)
        setLazy(staticLazy(UpgradeManager::class.java, "appUpdateManager"), fake)
        setLazy(staticLazy(UpgradeManager::class.java, "upgradeConfig"), AppUpgradeConfig("1.42.0", AppUpdateType.IMMEDIATE))
        home()
        assertTrue(fake.isImmediateFlowVisible)
    }

    @Test
    fun uncaughtExceptionOpensTheCrashScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Calls the installed default handler directly on the test thread. It must start
        // CrashReportActivity, which is then built to check that it sets up.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CrashReportActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(CrashReportActivity::class.java, intent).setup()
    }
}

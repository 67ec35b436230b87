package selnevia.instagram.video.downloader.photo

import android.os.Looper
import app.nps2.DownloadPromptConfigs
import app.nps2.PromptRule
import app.upgrade.UpgradeManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import download.DownloadEvents
import downloadstats.DownloadStatsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import selnevia.instagram.video.downloader.photo.upgrade.AppUpgradeConfig
import selnevia.instagram.video.downloader.photo.view.activity.VipActivity

/** Sets a remote-config value; the stand-in is filled from the app's defaults at its start. */
fun remote(key: String, value: String) {
    val field = FirebaseRemoteConfig::class.java.getDeclaredField("values").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    (field.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>)[key] = value
}

/** Gives a process-wide lazy (read once per process, so earlier tests may have read it) [value]. */
fun setLazy(lazy: Any, value: Any?) {
    lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, value)
}

fun staticLazy(owner: Class<*>, name: String): Any =
    owner.getDeclaredField("$name\$delegate").apply { isAccessible = true }.get(null)

@RunWith(RobolectricTestRunner::class)
class HomeChecksTest {
    private fun home() = StartWalk(listOf(R.id.tvAgree, R.id.tvGotIt)).launch()

    @Test
    fun nthDownloadOpensThePromptOfItsRuleAndNotAgainWithinTheCooldown() {
        remote("download_finish_jump_purchase_config", """{"download_count":2,"display_frequency":1}""")
        setLazy(DownloadPromptConfigs.purchaseConfig, PromptRule("download_finish_jump_purchase_config", "purchase_last_jump_time"))
        setLazy(DownloadStatsManager::class.java.getDeclaredField("lazyStats").apply { isAccessible = true }
            .get(DownloadStatsManager), DownloadStatsManager.Stats(RuntimeEnvironment.getApplication()))
        val main = home().top
        shadowOf(main).clearNextStartedActivities()
        fun download(): String? {
            DownloadEvents.downloadSuccess.value = true
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(main).nextStartedActivity?.component?.className
        }
        assertNull(download())
        assertEquals(VipActivity::class.java.name, download())
        assertNull(download())
    }

    @Test
    fun updateConfigAboveTheAppsVersionStartsTheUpdateFlow() {
        val fake = FakeAppUpdateManager(RuntimeEnvironment.getApplication())
        fake.setUpdateAvailable(142, AppUpdateType.IMMEDIATE)
        setLazy(staticLazy(UpgradeManager::class.java, "appUpdateManager"), fake)
        setLazy(staticLazy(UpgradeManager::class.java, "upgradeConfig"), AppUpgradeConfig("1.42.0", AppUpdateType.IMMEDIATE))
        home()
        assertTrue(fake.isImmediateFlowVisible)
    }
}

/*
 * Checks the app's start under Robolectric through StartWalk. A first start, tapping tvAgree or
 * tvGotIt wherever one is shown, must pass GuidePatchActivity and end on a MainActivity with a
 * resumed InsHomeFragment. A later start must go from StartupActivity straight to MainActivity.
 * The third test checks what the application's create leaves behind: the ad platform, the admob
 * factory and loader, and the app-open ad blacklist.
 */
package selnevia.instagram.video.downloader.photo

import androidx.fragment.app.FragmentActivity
import app.ads2.AdManager
import app.browser3.InsHomeFragment
import com.synerix.android.admob.ad.AppOpenAdDecoration
import core.AdPlatformHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import selnevia.instagram.video.downloader.photo.ui.guide.GuidePatchActivity
import selnevia.instagram.video.downloader.photo.ui.startup.StartupActivity
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * On each screen the ids are tried in list order and only the first shown one is clicked. Each
     * screen is tapped at most once.
     */
    private fun firstStart() = StartWalk(listOf(R.id.tvAgree, R.id.tvGotIt)).launch()

    @Test
    fun firstStartGoesThroughTheGuideToTheHomePage() {
        val walk = firstStart()
        assertTrue(walk.screens.toString(), GuidePatchActivity::class.java.name in walk.screens)
        val main = walk.top as FragmentActivity
        assertEquals(MainActivity::class.java, main.javaClass)
        assertTrue(main.supportFragmentManager.fragments.any { it is InsHomeFragment && it.isResumed })
    }

    @Test
    fun laterStartGoesStraightToMain() {
        // This walk runs only for the state it leaves; its screens stay open during the second
        // launch.
        firstStart()
        val walk = StartWalk().launch()
        assertEquals(listOf(StartupActivity::class.java.name, MainActivity::class.java.name), walk.screens)
    }

    @Test
    fun appCreateLeavesItsRegistrations() {
        // the platform from the remote-config default, and the admob factory and consent registered
        assertEquals("admob-ad", AdPlatformHolder.platform)
        assertTrue(AdManager.factories.containsKey("admob-ad"))
        assertTrue(AdManager.loaders.containsKey("admob-ad"))
        for (screen in listOf(StartupActivity::class, MainActivity::class)) {
            assertTrue(screen.qualifiedName!! in AppOpenAdDecoration.activityBlacklist)
        }
    }
}

/*
 * Robolectric tests of where ads appear: the home banner, the interstitial when the download list
 * or the player closes, the app-open ad on return to the foreground, the reward ad, and the exit
 * dialog's native ad. Each test starts the app through StartWalk, tapping the two first-run
 * buttons, then drives screens by hand. An ad counts as shown when an AdActivity intent was
 * started, and closeAdOpenedBy runs and finishes that screen. Process-wide ad and purchase state
 * is reset around every test because singletons outlive each test's application.
 */
package app.ads

import adshow.LastShownTimer
import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.reward.RewardCounter
import app.reward.RewardDialog
import app.util.CapacityUtils
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdView
import com.synerix.android.admob.ad.AppOpenAdDecoration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import purchaseagent.PurchaseAgent
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.StartWalk
import selnevia.instagram.video.downloader.photo.ui.downloadlist.DownloadActivity
import selnevia.instagram.video.downloader.photo.view.activity.CustomPlayerActivity
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import selnevia.instagram.video.downloader.photo.view.activity.SettingsActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdPlacementsTest {
    @Before
    fun placementsAfresh() {
        // the ad singletons outlive an earlier test's application: the start sets them up again
        AdPlacementManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        // The old observer is removed first, so a stale instance cannot answer this test's
        // foreground events.
        AppOpenAdDecoration.instance?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        AppOpenAdDecoration.instance = null
        LastShownTimer.lastShown = 0L
    }

    /**
     * Every walk that was started, so the after-test step can close all of their screens.
     */
    private val walks = ArrayList<StartWalk>()

    @After
    fun notAdFree() {
        // Ad-free is switched off again, so the next test sees ads.
        PurchaseAgent.entitlementRepository.saveEntitlement(false)
        // the screens' observers of the login state would answer a later test's login change
        walks.forEach { it.closeAll() }
    }

    /**
     * Runs the main-looper tasks due within ten seconds of fake time, letting delayed ad loads and
     * dismissals finish.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

    /**
     * Launches through the agreement and guide buttons, takes the top screen as MainActivity, and
     * clears its started intents so that only later ones are checked.
     */
    private fun start() = (StartWalk(listOf(R.id.tvAgree, R.id.tvGotIt)).also { walks += it }.launch().top as MainActivity)
        .also { shadowOf(it).clearNextStartedActivities() }

    /** The full-screen ad [screen] opened: shown, then closed by the user. */
    private fun closeAdOpenedBy(screen: Activity): Boolean {
        // No started activity means no ad opened, and any activity that was started must be
        // AdActivity.
        val intent = shadowOf(screen).nextStartedActivity ?: return false
        assertEquals(AdActivity::class.java.name, intent.component!!.className)
        // The ad screen is set up, finished as if the user closed it, then driven to destroyed so
        // that its close callbacks run before idling.
        val ad = Robolectric.buildActivity(AdActivity::class.java, intent).setup()
        ad.get().finish()
        ad.pause().stop().destroy()
        idle()
        return true
    }

    @Test
    fun homeBannerLoadsIntoItsContainerAndStaysEmptyForAnAdFreeUser() {
        val home = start().findViewById<ViewGroup>(R.id.adContainer)
        assertTrue(home.getChildAt(0) is AdView)
        // Turning ad-free on must remove the banner already shown, and a fresh start must then add
        // none.
        PurchaseAgent.entitlementRepository.saveEntitlement(true)
        idle()
        assertEquals(0, home.childCount)
        assertEquals(0, start().findViewById<ViewGroup>(R.id.adContainer).childCount)
    }

    @Test
    fun parseCompleteInterstitialShowsOnceAndItsCloseGoesOn() {
        val main = start()
        // The menu icon's click started the download list, which is built from that intent.
        main.binding!!.ivMenu.performClick()
        val list = Robolectric.buildActivity(DownloadActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idle()
        list.get().finish()
        // The first finish is held back for the interstitial, so the list is not finishing yet.
        assertFalse(list.get().isFinishing)
        assertTrue(closeAdOpenedBy(list.get()))
        // Once the ad closes the list finishes, and the second check shows no further ad.
        assertTrue(list.get().isFinishing)
        assertFalse(closeAdOpenedBy(list.get()))
    }

    @Test
    fun playerCloseShowsTheParseCompleteInterstitialBeforeItGoes() {
        val main = start()
        CustomPlayerActivity.start(main, "https://www.instagram.com/p/A/", "", null, "")
        val player = Robolectric.buildActivity(CustomPlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idle()
        player.get().finish()
        idle()
        // The player's finish goes ahead only after its ad has been shown and closed.
        assertTrue(closeAdOpenedBy(player.get()))
        assertTrue(player.get().isFinishing)
    }

    @Test
    fun appOpenAdShowsOnReturnToTheForegroundExceptOverABlacklistedScreen() {
        val main = start()
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        fun backToForeground(screen: Activity): Boolean {
            // The process lifecycle is moved by hand, back to CREATED and then ON_START, imitating
            // the app's return to the foreground.
            process.currentState = Lifecycle.State.CREATED
            process.handleLifecycleEvent(Lifecycle.Event.ON_START)
            return closeAdOpenedBy(screen)
        }
        // No app-open ad opens over MainActivity, while SettingsActivity gets one.
        assertFalse(backToForeground(main))
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertTrue(backToForeground(settings))
    }

    @Test
    fun rewardAdGrantsItsReward() {
        val main = start()
        val before = RewardCounter.getInstance().remaining
        CapacityUtils.showDialog(RewardDialog(main, "add", "link_download") {})
        idle()
        val dialog = ShadowDialog.getLatestDialog() as RewardDialog
        // Tapping the dialog's content starts the reward ad.
        dialog.binding.contentLayout.performClick()
        assertTrue(closeAdOpenedBy(main))
        // Closing the ad adds dailyLimit to the remaining count and dismisses the dialog.
        assertEquals(before + RewardCounter.dailyLimit, RewardCounter.getInstance().remaining)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun exitDialogShowsItsNativeAd() {
        // Back on the home screen opens the exit dialog, whose adContainer must hold exactly one
        // view.
        start().onBackPressed()
        idle()
        val exit: Dialog = ShadowDialog.getLatestDialog()
        val container = exit.findViewById<ViewGroup>(R.id.adContainer)
        assertEquals(1, container.childCount)
    }
}

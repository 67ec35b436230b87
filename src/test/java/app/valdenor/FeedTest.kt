package app.valdenor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentContentCollectBinding
import app.browser3.InsHomeFragment
import app.click2.BatchViewHolder
import app.click2.PageViewModel
import com.liulishuo.okdownload.core.cause.EndCause
import app.config.AppConfig
import app.explore.CollectFragment
import app.gallery.TimelineAdapter
import app.browser3.HomePage
import app.browser3.holdVideoHalfWay
import app.explore.ExploreFragment
import app.explore.FrequentFragment
import app.explore.TrendingFragment
import app.reward.RewardCounter
import app.reward.RewardDialog
import app.shared.SharedClient
import app.soldedex.SoldeDex
import feedback.FeedbackFormServer
import feedback.FeedbackSender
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
import org.robolectric.shadows.ShadowDialog
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.StartWalk
import selnevia.instagram.video.downloader.photo.tapDrawerRow
import selnevia.instagram.video.downloader.photo.batch.ValdeNorActivity
import selnevia.instagram.video.downloader.photo.detail.PostGalleryDetailActivity
import selnevia.instagram.video.downloader.photo.detail.StoryPreviewActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.liulishuo.okdownload.OkDownload
import selnevia.instagram.video.downloader.photo.view.activity.HighlightDetailActivity
import selnevia.instagram.video.downloader.photo.view.activity.MySavedMediaActivity
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import selnevia.instagram.video.downloader.photo.view.activity.SettingsActivity
import selnevia.instagram.video.downloader.photo.view.activity.SearchActivity
import selnevia.instagram.video.downloader.photo.view.activity.TagDetailActivity
import selnevia.instagram.video.downloader.photo.view.activity.VipActivity
import settings.SettingsStore
import site.SiteServer
import java.time.Duration
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class FeedTest {
    private val site = SiteServer().start()
    private val post = { code: String -> "https://www.instagram.com/p/$code/" }

    private val walks = ArrayList<StartWalk>()

    private fun start() = StartWalk(listOf(R.id.tvAgree, R.id.tvGotIt)).also { walks += it }.launch().top as MainActivity

    @After
    fun tearDown() {
        // the screens' observers of the login state would answer the next test's login change
        walks.forEach { it.closeAll() }
        site.stop()
        // logged out again: the login state outlives the test in this JVM
        CookieManager.getInstance().removeAllCookies(null)
        SharedClient.getClient().refreshState()
        shadowOf(Looper.getMainLooper()).idle()
        // after a home page's downloads, the later tests' run on this thread (SynchronousExecutor): no okdownload to wait for
        OkDownload::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    /** The device is online (Robolectric's network has no internet capability), after the app's own first check came in. */
    private fun online() {
        AppConfig.getInstance()
        shadowOf(Looper.getMainLooper()).idle()
        (AppConfig.getInstance().networkAvailable as MutableLiveData<Boolean>).value = true
    }

    private fun logIn(sessionLast: Boolean = false) {
        online()
        val cookies = listOf("sessionid=s1", "ds_user_id=1")
        for (cookie in if (sessionLast) cookies.reversed() else cookies) {
            CookieManager.getInstance().setCookie("https://www.instagram.com/", cookie)
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(
            RuntimeEnvironment.getApplication(), Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        // the quota is a process singleton; each test starts from the remote-config count
        RewardCounter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Lets the main looper run until [done], the site's answers coming on other threads. */
    private fun <T> waitFor(done: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent) = Robolectric.buildActivity(cls, intent).setup().get()

    /** Opens [user]'s feed and waits for its page state: [ready] (by default, its posts are there). */
    private fun feed(user: String = "someone", ready: (PageViewModel) -> Boolean = { it.showLogin.get() == true }): Pair<ValdeNorActivity, ValdeNorFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ValdeNorActivity::class.java).putExtra("username", user)
        val activity = open(ValdeNorActivity::class.java, intent)
        val fragment = activity.currentFragment
        // the page in that state, its bindings run (their next frame)
        waitFor { fragment.binding!!.takeIf { ready(it.viewModel!!) }?.apply { executePendingBindings() } }
        return activity to fragment
    }

    /** Visible, and so are its parents: shown once its page is on the screen. */
    private val View.visible: Boolean get() = visibility == View.VISIBLE && (parent as? View)?.visible ?: true

    /** Taps [view] as a user can: only when it is shown. */
    private fun tap(view: View) {
        assertTrue(view.visible)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Which of the feed's controls and panels show: select-all, Download, the remaining line, login prompt, empty panel. */
    private fun shown(activity: ValdeNorActivity, fragment: ValdeNorFragment) = fragment.binding!!.run {
        executePendingBindings()
        listOf(activity.binding!!.rightIcon, tvDownload, tvRemain, loginLayout.root, emptyLayout.root).map { it.visible }
    }

    /** The rows of the feed's grid, laid out. */
    private fun rows(fragment: ValdeNorFragment) = fragment.recyclerView!!.rows()

    /** The rows of a grid, laid out. */
    private fun RecyclerView.rows() = run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it) as BatchViewHolder }
    }

    @Test
    fun searchFindsAUserAndOpensTheFeed() {
        val main = start()
        tapDrawerRow(main, R.string.accounts)
        val search = open(SearchActivity::class.java, shadowOf(main).nextStartedActivity)

        search.binding!!.etSearch.setText("some")
        search.binding!!.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val users = search.binding!!.rvHistory
        waitFor { users.findViewHolderForAdapterPosition(0) }.itemView.performClick()

        val started = shadowOf(search).nextStartedActivity
        assertEquals(ValdeNorActivity::class.java.name, started.component!!.className)
        assertEquals("someone", started.getStringExtra("username"))
    }

    @Test
    fun feedListsThePostsAndDownloadsTheSelectionCountingDownTheQuota() {
        logIn()
        val page = HomePage().also { walks += it.walk } // a device that downloads
        // the video's answer: held half-way until the row has shown its progress
        val rest = CountDownLatch(1)
        site.holdVideoHalfWay(rest)
        val (activity, fragment) = feed()
        assertEquals(listOf("PHOTO1", "VIDEO1", "MULTI1").map(post), fragment.batchList.map { it.timelineDataNode.caption })
        assertEquals(6, RewardCounter.getInstance().remaining)
        assertEquals(listOf(true, true, true, false, false), shown(activity, fragment))

        tap(activity.binding!!.rightIcon) // select all: the rows show their boxes, ticked, over their masks
        assertTrue(rows(fragment).all { it.checkBox.visible && it.checkBox.isChecked && it.mask.visible })
        try {
            tap(fragment.binding!!.tvDownload)
            assertEquals(3, RewardCounter.getInstance().remaining)
            val ring = waitFor { rows(fragment)[1].progressBar.takeIf { it.visible && it.progress > 0 } }
            assertTrue("${ring.progress}", ring.progress < 100)
        } finally {
            rest.countDown()
        }
        page.until("the downloads") { page.db.mediaInfoDao().getAll().count { it.endCause == EndCause.COMPLETED.ordinal } == 3 }

        // opened again, each row shows its post downloaded
        val (_, again) = feed()
        assertEquals(List(3) { true }, rows(again).map { it.downloaded })
    }

    /** The row shows its post downloaded. */
    private val BatchViewHolder.downloaded get() = label.visible && shadowOf(label.drawable).createdFromResId == R.mipmap.label_downloaded

    @Test
    fun selectionPastTheQuotaOpensTheRewardDialogWithTheUpgradeLink() {
        logIn()
        val (activity, fragment) = feed()
        RewardCounter.getInstance().remaining = 2

        tap(activity.binding!!.rightIcon)
        tap(fragment.binding!!.tvDownload)

        // nothing downloads; the dialog offers a rewarded ad (the ads' tests show it granting) or VIP
        assertEquals(2, RewardCounter.getInstance().remaining)
        val dialog = ShadowDialog.getLatestDialog() as RewardDialog
        assertTrue(dialog.isShowing)
        dialog.binding.rootLayout.performClick()
        assertEquals(VipActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun feedShowsTheLoginPromptLoggedOutAndItsPanelWhenNothingLoads() {
        online()
        val (loggedOut, page) = feed { true }
        assertEquals(listOf(false, false, false, true, false), shown(loggedOut, page))

        logIn()
        val (failed, fragment) = feed("nobody") { it.hasError.value == true }
        assertEquals(listOf(false, false, false, false, true), shown(failed, fragment))
    }

    @Test
    fun aSearchedTagOpensItsScreenListingItsPostsAndOneDownloads() {
        val page = HomePage().also { walks += it.walk } // a device that downloads
        val search = open(SearchActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java))
        // online, after the app's own first network check (none under Robolectric) came in
        (AppConfig.getInstance().networkAvailable as MutableLiveData<Boolean>).value = true
        search.binding!!.etSearch.setText("cat")
        search.binding!!.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        search.binding!!.tabLayout.getTabAt(1)!!.select()
        waitFor { search.binding!!.flTags.getChildAt(0) }.performClick()
        val activity = open(TagDetailActivity::class.java, shadowOf(search).nextStartedActivity)
        val items = waitFor { activity.adapter.items.takeIf { it.size == 2 } }
        assertEquals(listOf("MULTI1", "PHOTO1").map { post(it) + "?from=tag" }, items.map { it.timelineDataNode.caption })
        assertFalse(activity.binding!!.errorPage.root.isShown || activity.binding!!.loginLayout.root.isShown)
        tap(activity.binding!!.recyclerView.rows()[0].itemView)
        page.until("the row shown downloaded") { activity.binding!!.recyclerView.rows()[0].downloaded }
    }

    @Test
    fun exploreTabListsTheGridAndLoadsMore() {
        logIn()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("is_use_explore" to true))
        val main = start()
        val home = main.supportFragmentManager.fragments.filterIsInstance<InsHomeFragment>().single()
        val explore = waitFor { home.childFragmentManager.fragments.filterIsInstance<ExploreFragment>().firstOrNull() }
        // the first page (two posts) fills less than the screen, so the grid loads the next one
        val posts = waitFor { explore.items.mapNotNull { it.postId() }.takeIf { it.size >= 3 } }
        assertEquals(listOf("101", "102", "1031"), posts.take(3))
    }

    @Test
    fun highlightsListAndOneDownloads() {
        logIn()
        val page = HomePage().also { walks += it.walk } // a device that downloads
        val (activity, _) = feed()
        activity.binding!!.tabLayout.getTabAt(1)!!.select()
        val stories = activity.currentFragment as StoryHighlightFragment
        // the pager scrolls to the page: its view comes once the scroll has run
        val row = waitFor { stories.view?.findViewById<RecyclerView>(R.id.rvHighlightList) }
        waitFor { row.findViewHolderForAdapterPosition(0) }.itemView.performClick()

        val detail = open(HighlightDetailActivity::class.java, shadowOf(activity).nextStartedActivity)
        waitFor { detail.batchItems.takeIf { it.size == 2 } }
        assertFalse(detail.binding!!.errorPage.root.isShown || detail.binding!!.loginLayout.root.isShown)
        tap(waitFor { detail.binding!!.recyclerView.rows().firstOrNull() }.itemView)
        val url = detail.batchItems[0].timelineDataNode.caption!!
        assertEquals(2000, waitFor { SoldeDex.cache[url] }.code)
        page.until("the row shown downloaded") { detail.binding!!.recyclerView.rows()[0].downloaded }
    }

    @Test
    fun aDownloadedStoryOpensThePreviewBesideTheUsersOtherStories() {
        logIn()
        val page = HomePage().also { walks += it.walk }
        val (activity, _) = feed()
        activity.binding!!.tabLayout.getTabAt(1)!!.select()
        val stories = activity.currentFragment as StoryHighlightFragment
        val grid = waitFor { stories.recyclerView?.takeIf { it.adapter!!.itemCount == 2 } }
        tap(grid.rows()[1].itemView)
        page.until("the story shown downloaded") { grid.rows()[1].downloaded }

        tap(grid.rows()[1].itemView)
        val preview = open(StoryPreviewActivity::class.java, shadowOf(activity).nextStartedActivity)
        // on the tapped item (a story row's thumbnailUrl holds its item id), the other beside it
        assertEquals(setOf("101", "102"), preview.storyItems!!.map { it.itemId }.toSet())
        assertEquals(grid.rows()[1].currentBean!!.timelineDataNode.thumbnailUrl, preview.storyItems!![preview.binding!!.vpAlbumPreview.currentItem].itemId)
    }

    /** Logged in as [logIn] does, the app started: it re-reads the login and fetches the saved posts. */
    private fun startLoggedIn(sessionLast: Boolean = false): MainActivity {
        logIn(sessionLast)
        SettingsStore.savedPageCache.value = null // the last test's saved posts outlive it in this JVM
        val main = start()
        // online again: the app's own first network check (none under Robolectric) came in after logIn's
        (AppConfig.getInstance().networkAvailable as MutableLiveData<Boolean>).value = true
        return main
    }

    @Test
    fun collectionInTheDrawerListsTheSavedPostsAndDownloadsThem() {
        val main = startLoggedIn()
        waitFor { SettingsStore.savedPageCache.value?.takeIf { it.code == 2000 } }
        tapDrawerRow(main, R.string.collection)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(MySavedMediaActivity::class.java.name, started.component!!.className)
        val saved = open(MySavedMediaActivity::class.java, started)
        val urls = listOf("PHOTO1", "VIDEO1").map { post(it) + "?from=tag" }
        assertEquals(urls, waitFor { saved.batchItems.takeIf { it.size == 2 } }.map { it.timelineDataNode.caption })
        assertFalse(saved.binding!!.errorPage.root.isShown || saved.binding!!.loginLayout.root.isShown)

        saved.binding!!.ivMore.performClick()
        saved.binding!!.btnDownloadAll.performClick()
        assertEquals(4, RewardCounter.getInstance().remaining)
        assertEquals(listOf(2000, 2000), urls.map { waitFor { SoldeDex.cache[it] }.code })
    }

    @Test
    fun aSessionCookieListedLastCountsAsLoggedIn() {
        val main = startLoggedIn(sessionLast = true)
        waitFor { SettingsStore.savedPageCache.value?.takeIf { it.code == 2000 } }
        tapDrawerRow(main, R.string.collection)
        val saved = open(MySavedMediaActivity::class.java, shadowOf(main).nextStartedActivity)
        assertFalse(saved.binding!!.loginLayout.root.isShown)
        waitFor { saved.batchItems.takeIf { it.size == 2 } }
    }

    @Test
    fun collectTabListsTheSavedPosts() {
        val main = startLoggedIn()
        // the settings switch that shows the saved media on the home page
        open(SettingsActivity::class.java, Intent(main, SettingsActivity::class.java)).findViewById<View>(R.id.switchMySavedMedia).performClick()
        val home = main.supportFragmentManager.fragments.filterIsInstance<InsHomeFragment>().single()
        val collect = waitFor { home.childFragmentManager.fragments.filterIsInstance<CollectFragment>().firstOrNull()?.view }
        val card = DataBindingUtil.getBinding<FragmentContentCollectBinding>(collect)!!.savedMediaView.binding
        val posts = waitFor { (card.rvItems.adapter as TimelineAdapter).nodes.takeIf { it.size == 2 } }
        assertEquals(listOf("PHOTO1", "VIDEO1").map(post), posts.map { it.caption })
        card.vDivider.performClick() // the grid's click area opens the whole collection
        assertEquals(MySavedMediaActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun trendingTabListsTheRecommendedLinksAndATapOpensThePost() {
        // the link check (FeedbackSender's check_url) asks the feedback server's stand-in
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
            .putString(FeedbackSender.BASE_URL_KEY, FeedbackFormServer.start())
        // ten posts at least, or the tab stays hidden
        val links = (1..10).joinToString(",", "[", "]") {
            """{"rawLink":"/p/T$it/","userName":"someone","caption":"post $it","starCount":$it,""" +
                """"mediaList":[{"mediaType":"image","contentUrl":"${site.base}/media/photo1.jpg?$it"}]}"""
        }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("open_trending_page" to true, "recommend_links" to links))
        val main = start()
        val home = main.supportFragmentManager.fragments.filterIsInstance<InsHomeFragment>().single()
        val trending = waitFor { home.childFragmentManager.fragments.filterIsInstance<TrendingFragment>().firstOrNull() }
        val rows = trending.requireView().findViewById<RecyclerView>(R.id.rvMain)
        assertEquals((1..10).map { "post $it" }, waitFor { trending.adapter.currentList.takeIf { it.size == 10 } }.map { it.caption })

        waitFor { rows.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val detail = open(PostGalleryDetailActivity::class.java, shadowOf(main).nextStartedActivity)
        assertEquals("https://www.instagram.com/p/T1/", detail.sourceUrl)
        assertEquals("post 1", detail.binding!!.tvDesc.text.toString())
    }

    @Test
    fun frequentTabListsTheOwnerOfADownloadedPostAndOpensTheirFeed() {
        val page = HomePage().also { walks += it.walk }
        page.download(post("PHOTO1"))
        val frequent = waitFor { page.home.childFragmentManager.fragments.filterIsInstance<FrequentFragment>().firstOrNull() }
        val row = waitFor { frequent.binding!!.mRecyclerView.findViewHolderForAdapterPosition(0) }
        assertEquals(listOf("someone"), frequent.adapter.currentList.map { it.userName })

        row.itemView.performClick()
        val started = shadowOf(page.walk.top).nextStartedActivity
        assertEquals(ValdeNorActivity::class.java.name, started.component!!.className)
        assertEquals("someone", started.getStringExtra("username"))
    }
}

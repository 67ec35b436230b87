/*
 * Shows a vertically paged preview of media items supplied by a PreviewLoadFactory, which
 * Launcher.start stores in a companion field rather than in the Intent; onCreate reads it back and
 * closes at once when it is absent. loadPage turns the factory's items into PreviewFragments
 * cached by source URL, hands them to the pager adapter and makes the selected one current.
 * setCurrentFragment moves the info-change listener and the active flag from the old fragment to
 * the new one, and updateControls then sets its wallpaper, edit and share buttons. Orientation,
 * audio mode and scroll state together decide whether swiping is allowed, and finish releases the
 * player session and shows an interstitial before the activity really closes.
 */
package selnevia.instagram.video.downloader.photo.multipreview

import adconfig.AdPlacements
import analytics.EventTracker
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import base.BaseActivity
import media.MediaItem as LinkInfo
import com.liulishuo.okdownload.StatusUtil
import config.RemoteConfig
import databinding.ActivityMultiPreviewBinding
import guide.MultiPreviewGuidePopup
import helper.AppHelper
import selnevia.instagram.video.downloader.photo.R
import logging.AppLogger as DebugLog
import media.VideoInfoLoader
import network.NetworkMonitor
import player.PlayerManager
import popup.PopupManager
import prefs.PrefHelper as PrefsUtils
import previewhook.PreviewHooks
import previewkit.NetworkChangeListener
import previewkit.PageNavigationListener
import previewkit.PreviewAdListener
import previewkit.PreviewItemAdapter
import previewkit.PreviewLoadFactory
import previewkit.PreviewPagerAdapter
import previewkit.VideoInfoCallback
import ui.ViewUtils

class MultiPreviewActivity : BaseActivity(), PreviewAdListener, PageNavigationListener {
    companion object {
        /** Holds the load factory handed over by [Launcher.start] */
        private var pendingLoadFactory: PreviewLoadFactory? = null
    }

    /**
     * Reads the configuration stored by onConfigurationChanged, so it stays false until the first
     * configuration change arrives, even if the activity starts in landscape.
     */
    @Suppress("BooleanMethodIsAlwaysInverted")
    private val isLandscape: Boolean
        get() = currentConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Sent with the analytics events and used in the guide preference key; onCreate replaces it
     * with the "from" extra.
     */
    private var fromSource = "History"

    private lateinit var binding: ActivityMultiPreviewBinding

    /**
     * Last list built by loadPage; still null when onCreate creates the adapter, so the adapter
     * starts with an empty list.
     */
    private var fragments: ArrayList<Fragment>? = null
    private var pagerAdapter: PreviewPagerAdapter? = null
    var loadFactory: PreviewLoadFactory? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    private var currentFragment: Fragment? = null
    /**
     * True when the selected item's media type is "audio"; while set, vertical swiping stays
     * disabled.
     */
    private var audioMode = false

    /**
     * Last ViewPager2 scroll state; the page-step methods do nothing unless it is idle.
     */
    private var scrollState = 0
    private var userNavigated = false
    private var currentConfig: Configuration? = null
    private var linkInfo: LinkInfo? = null

    /**
     * Keyed by each item's source URL, so every reload reuses the same fragment instances, and
     * items sharing a URL share one fragment.
     */
    private val fragmentCache = HashMap<String, PreviewFragment>()

    init {
        RemoteConfig.getInstance().getLong("multi_ad_period")
    }

    private val connectivityListener = NetworkChangeListener()
    private val playerManager = PlayerManager()
    private var lastTouchY = -1f

    /**
     * Given to the current fragment; posting to the main looper makes the controls refresh on the
     * UI thread whichever thread reports the change.
     */
    private val infoChangeListener: (Boolean) -> Unit = {
        mainHandler.post {
            updateControls()
        }
    }

    private var isFirstSelection = true

    private var hasPendingPreview = false
    private var isLoadingAd = false
    private var isVideoReady = false
    private var hasStartedPlayback = false

    fun getBinding() = binding

    @Suppress("DEPRECATION")
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_multi_preview)

        updateTopLayout()
        // Read source from intent
        fromSource = intent.getStringExtra("from") ?: "History"

        // Retrieve from static field
        val factory = pendingLoadFactory
        // The factory stays in the companion field as well, and onResume reads it from there.
        loadFactory = factory

        // Without a factory there is nothing to page through, so the activity closes before the
        // player session, the pager or the network listener is set up.
        if (factory == null) {
            finish()
            return
        }

        playerManager.session().isActive = true
        EventTracker.logEvent("preview_enter", Bundle().apply { putString("type", fromSource) })
        applySystemBarInsets(topView = getBinding().clTopLayout)

        updateMediaTips()
        updateFoldState()

        val adapter = PreviewPagerAdapter(
            supportFragmentManager,
            this.lifecycle
        )
        // fragments is still null at this point, so the adapter starts empty and loadPage fills
        // it.
        adapter.fragments = fragments ?: ArrayList()

        this.pagerAdapter = adapter
        val viewPager = getBinding().vpMain
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager.adapter = adapter

        // loadPage also sets audioMode for this index, which the next statement uses to decide
        // whether swiping is allowed.
        loadPage(loadFactory?.startIndex() ?: 0)

        getBinding().vpMain.isUserInputEnabled = !audioMode

        // Paired with the unregister call in onDestroy.
        NetworkMonitor.getInstance().listeners.register(connectivityListener)

        ViewUtils.setOnSingleClickListener(500, {
            finish()
        }, getBinding().ivBack)

        ViewUtils.setOnSingleClickListener(500, {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }, getBinding().tvFullScreen)

        // The listener returns false, so touches are never consumed here and still reach the
        // RecyclerView's own handling.
        getBinding().vpMain.getChildAt(0).let { it as? RecyclerView }?.setOnTouchListener { _, _ ->
            false
        }

        getBinding().vpMain.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            // audioMode is cleared before loadPage so that only the new page's type decides it;
            // swiping is then disabled for audio items or in landscape.
            override fun onPageSelected(position: Int) {
                audioMode = false
                loadPage(position)
                getBinding().vpMain.isUserInputEnabled = !audioMode && !isLandscape
            }

            override fun onPageScrollStateChanged(state: Int) {
                scrollState = state
            }
        })

        PreviewHooks.onPreviewCreated?.invoke()
        DebugLog.e { "MultiPreviewActivity created" }

        // Reflection reads a private field of the ViewPager2 by name, then writes 200 into a
        // private int field of the object that field holds; any lookup or access failure is
        // printed and the pager keeps its default behaviour.
        try {
            val recyclerView = getBinding().vpMain
            val vp2Clazz = ViewPager2::class.java
            val reflectedField = vp2Clazz.getDeclaredField("B")
            reflectedField.isAccessible = true

            val recyclerViewClazz = RecyclerView::class.java
            val touchSlopField = recyclerViewClazz.getDeclaredField("Q0")
            touchSlopField.isAccessible = true

            // Raise the touch slop so vertical swipes are less sensitive
            touchSlopField.setInt(reflectedField[recyclerView], 200)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        NetworkMonitor.getInstance().listeners.unregister(connectivityListener)
    }

    override fun onResume() {
        super.onResume()

        // Non-VIP users get a banner loaded on every resume, not just the first.
        if (!AppHelper.isVip()) {
            getBinding().adContainer.loadBanner(AdPlacements.bannerAd)
        }
        AppHelper.attachActivity(this)

        // The guide flag defaults to true and is not cleared here. With more than one item and a
        // non-audio first item this branch returns early, so the page is resumed only through the
        // popup's callback.
        if (PrefsUtils.getBoolean(this, "multi_preview_guide_$fromSource", true)) {
            // Uses the item list cached on the factory, or loads it and caches it there, the same
            // way loadPage does.
            val states = pendingLoadFactory?.let { factory ->
                factory.items ?: factory.loadItems().also { factory.items = it }
            }
            // Example: three items with a video first show the guide popup; a single item, or a
            // first item of type "audio", falls through and resumes the page directly.
            if (states != null && states.size > 1) {
                val isFirstItemAudio = states.getOrNull(0)?.mediaInfo?.type == "audio"
                if (!isFirstItemAudio) {
                    PopupManager.show(MultiPreviewGuidePopup(this) {
                        (currentFragment as? PreviewFragment)?.onPageResumed()
                    })
                    return
                }
            }
        }

        (currentFragment as? PreviewFragment)?.run {
            onPageResumed()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pauses playback without releasing the player; release happens only in finish.
        playerManager.player?.playWhenReady = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Insets, media tips and fold state are recalculated on every focus change as well as on
        // creation.
        applySystemBarInsets(topView = getBinding().clTopLayout)
        updateMediaTips()
        updateFoldState()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        // In landscape, Back only returns to portrait; a second press in portrait leaves the
        // screen.
        if (isLandscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return
        }
        super.onBackPressed()
    }

    override fun setAdVisibility(visible: Boolean) {
        getBinding().adContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The player session is released first; super.finish is then called from the first callback
     * given to showInterstitial rather than directly, so the exit event and the actual close both
     * depend on that callback being invoked.
     */
    override fun finish() {
        playerManager.session().release()

        AppHelper.showInterstitial(AdPlacements.interstitialAd(), "InterstitialBack", { _ ->
            EventTracker.logEvent("preview_exit", Bundle().apply { putString("type", fromSource) })
            super.finish()
        }, {})
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Stored for isLandscape, which updateTopLayout reads next.
        currentConfig = newConfig

        updateTopLayout()
    }

    /**
     * Skips the superclass call, so nothing is written to outState.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // Do not save state
    }

    /**
     * The outgoing fragment has its timers cancelled, its adapter deactivated and its listener
     * removed before the new one is wired up, so only the current fragment reports info changes
     * and keeps an active item adapter; the new fragment's player holders are refreshed.
     */
    private fun setCurrentFragment(fragment: Fragment?) {
        (currentFragment as? PreviewFragment)?.run {
            progressTimer?.cancel()
            autoPlayTimer?.cancel()
            itemAdapter?.setActive(false)
            infoChangeListener = null
        }

        currentFragment = fragment

        if (fragment is PreviewFragment) {
            fragment.let {
                it.infoChangeListener = infoChangeListener
                it.itemAdapter?.setActive(true)
                it.itemAdapter?.holders?.forEach { m ->
                    if (m is PreviewItemAdapter.PlayerHolder) m.refresh()
                }
            }
        }

        updateControls()
    }


    /**
     * Rebuilds the whole fragment list on every call, reusing cached fragments, then jumps to the
     * position without animation.
     */
    private fun loadPage(position: Int) {
        val loadFactory = loadFactory ?: return
        val states = loadFactory.items ?: loadFactory.loadItems().also {
            loadFactory.items = it
        } ?: return
        var position = position
        // A negative position leaves audioMode unchanged, and -1 means keep the pager's current
        // item.
        if (position >= 0) {
            audioMode = states.getOrNull(position)?.mediaInfo?.type == "audio"
        }
        if (position == -1) {
            position = getBinding().vpMain.currentItem
        }
        val fragments = ArrayList<Fragment>()
        for (state in states) {
            val id = state.mediaInfo.sourceUrl
            var fragment: PreviewFragment? = fragmentCache[id]
            if (fragment == null) {
                fragment = PreviewFragment(
                    this,
                    state,
                    fromSource,
                    this,
                    this
                )
                fragmentCache[id] = fragment
            }

            // Every fragment, cached or new, has its start position reset to -1 on each reload.
            fragment.setStartPosition(-1)
            fragments.add(fragment)
        }
        this.fragments = fragments

        val adapter = pagerAdapter

        if (adapter != null) {
            adapter.fragments = fragments
            adapter.notifyDataSetChanged()
        }

        getBinding().vpMain.setCurrentItem(position, false)
        // getOrNull gives null for an out-of-range position, which clears the current fragment.
        setCurrentFragment(fragments.getOrNull(position))
    }

    override fun goToPreviousPage() {

        userNavigated = true

        // Ignored while a swipe or settle is under way, so a running scroll is not interrupted;
        // userNavigated is still set.
        if (scrollState != ViewPager2.SCROLL_STATE_IDLE) return

        val adapter = getBinding().vpMain
        val count = adapter.adapter?.itemCount ?: 0
        val index = adapter.currentItem
        if (count <= 0) return

        // Loop to the last item when leaving the first one
        val targetIndex = (index - 1 + count) % count
        // With 5 pages at index 0, (0 - 1 + 5) % 5 = 4, the last page; adding count keeps the left
        // operand non-negative.
        getBinding().vpMain.setCurrentItem(targetIndex, false)
    }

    override fun goToNextPage() {

        userNavigated = true

        if (scrollState != ViewPager2.SCROLL_STATE_IDLE) return

        val adapter = getBinding().vpMain
        val count = adapter.adapter?.itemCount ?: 0
        val index = adapter.currentItem
        if (count <= 0) return

        // Loop to the first item when swiping past the last one
        val targetIndex = (index + 1) % count
        // With 5 pages at index 4, (4 + 1) % 5 = 0, the first page.
        getBinding().vpMain.setCurrentItem(targetIndex, false)
    }

    /**
     * Landscape hides the top bar and disables swiping; portrait re-enables swiping
     * unconditionally, without consulting audioMode.
     */
    private fun updateTopLayout() {
        if (isLandscape) {
            getBinding().clTopLayout.visibility = View.GONE
            getBinding().vpMain.isUserInputEnabled = false
        } else {
            getBinding().clTopLayout.visibility = View.VISIBLE
            getBinding().vpMain.isUserInputEnabled = true
        }
    }

    private fun updateControls() {
        // Works only on a PreviewFragment; with no context, meaning the fragment is not attached,
        // only the final linkInfo call runs.
        val fragment = currentFragment as? PreviewFragment ?: return
        val context = fragment.context
        if (context != null) {
            val state = fragment.state
            val isExist = AppHelper.getDownloadStatus(context, state) == StatusUtil.Status.COMPLETED
            val info = fragment.linkInfo()
            val isVideo = info?.type == "video"

            val isVideoParsed = info?.type == "video"

            // Only a completed video download with link info loads details from the local file;
            // every other case hides the play controls.
            if (isVideoParsed && isExist && info != null) {
                VideoInfoLoader.load(
                    context,
                    info.localUri,
                    VideoInfoCallback(fragment, state, info)
                )
            } else {
                fragment.infoLayouts?.setPlayControlVisibility(View.GONE, false)
            }

            // Wallpaper and edit share one rule: shown when link info exists and the item is not a
            // video, or video wallpaper is enabled; an image shows them, a video only with that
            // feature on.
            fragment.infoLayouts?.let { layouts ->
                val wallpaperVisibility = ViewUtils.visibleOrGone(info != null && (!isVideo || AppHelper.isVideoWallpaperEnabled()))
                // The show event is logged on each refresh that finds the button visible, not once
                // per item.
                if (wallpaperVisibility == View.VISIBLE) EventTracker.logEvent("wallpaper_btn_show", bundleOf("from" to "preview"))
                layouts.verticalLayout.binding.ivWallPaper.isVisible = wallpaperVisibility == View.VISIBLE
                layouts.horizontalLayout.binding.ivWallPaper.visibility = wallpaperVisibility
            }
            fragment.infoLayouts?.let { layouts ->
                val editVisibility = ViewUtils.visibleOrGone(info != null && (!isVideo || AppHelper.isVideoWallpaperEnabled()))
                layouts.verticalLayout.binding.ivEdit.visibility = editVisibility
                layouts.horizontalLayout.binding.ivEdit.visibility = editVisibility
            }
            // Share needs a completed download, a non-audio type and a non-empty local URI; a null
            // URI counts as empty.
            fragment.infoLayouts?.let { layouts ->
                val shareVisibility = ViewUtils.visibleOrGone(isExist && (info?.type != "audio" && info?.localUri?.length?.let { it > 0 } == true))
                layouts.verticalLayout.binding.ivShare.visibility = shareVisibility
                layouts.horizontalLayout.binding.ivShare.visibility = shareVisibility
            }
        }

        fragment.linkInfo()
    }

    /**
     * The factory is stored before the activity starts, so a later start replaces the factory of
     * any earlier one.
     */
    object Launcher {
        fun start(activity: FragmentActivity, loadFactory: PreviewLoadFactory, from: String) {
            val intent = Intent(activity, MultiPreviewActivity::class.java).apply {
                putExtra("from", from)
                pendingLoadFactory = loadFactory
            }
            activity.startActivity(intent)
        }
    }

}

/*
 * MainActivity hosts a pager whose first page is always the home fragment; a browser fragment is
 * added as the second page only when canOpenBrowserPage allows it. onCreate sets the binding
 * first, because getContentLayout, handleIntent, updateBrowserPage and the back and focus handlers
 * all read it and return or do nothing while it is null. onCreate then builds the pager, drawer
 * controller, preloaded ads, billing and observers, and sends the launch intent through
 * handleIntent, which onNewIntent reuses for later intents. Shared state lives in the "common_sp"
 * preferences: launch count, cached browser-page flag, guide flag and SD-card flags. The back,
 * resume and jump paths treat pager index 1 as the browser tab.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import app.download.list.AccountHelper
import app.gallery.FragmentTabAdapter
import app.ads.AdPlacementBuildLog
import app.ads.AdPlacementManager
import ads.ClipboardCheckTask
import app.ads.NativeAdIconHider
import app.ads2.AdManager
import app.ads2.AdType
import app.ads2.NativeAd
import analytics.AnalyticsEvent
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import purchaseagent.PurchaseAgent as BillingAgent
import callback.AdCallbacks
import com.synerix.android.purchase.billing.BillingRepository
import com.google.firebase.analytics.FirebaseAnalytics
import app.util.RemoteConfigManager
import app.logout.PushActionHandler as IntentHandler
import app.logout.DrawerMenu as PageController
import app.binding.MainDrawerBinding as ActivityMainBinding
import app.browser2.BrowserGuideDialog
import app.browser2.ExitDialog
import app.browser3.BrowserFragment
import app.browser3.InsHomeFragment as HomeFragment
import app.browser3.WindowFocusLog
import app.browser3.WindowFocusNotFirstLog
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import logging.AppLogger
import permissions.PermissionList
import settings.SettingsStore
import app.shared.SharedClient
import storageprefs.StoragePrefs
import sync.SyncHelper
import task.SharedTextTask
import app.ui.AdShowAction
import app.ui.BannerAdsHandler
import app.ui.BaseActivity
import ui.ClickListener
import app.util.CapacityUtils
import app.ui.DrawerStateHandler
import app.ui.TabPageChangeListener
import app.ui.TabSelectedListener
import app.main.MainViewModel
import web.WebConfig

class MainActivity : BaseActivity() {
    /**
     * Null until onCreate assigns it, so any method called earlier sees no views.
     */
    var binding: ActivityMainBinding? = null
    var pageController: PageController? = null
    var intentHandler: IntentHandler? = null
    var pagerAdapter: FragmentTabAdapter? = null
    /**
     * Once true, updateBrowserPage returns at once, so the browser fragment is appended at most
     * once per activity instance.
     */
    var isBrowserPageShown = false

    var homeFragment: HomeFragment? = null
    var browserFragment: BrowserFragment? = null
    /**
     * Registered as a field because registerForActivityResult must run before the activity starts.
     * Only result code 16 with a non-null "jumpUrl" extra switches to the browser tab, and only if
     * canOpenBrowserPage still returns true; any other result is ignored.
     */
    val jumpLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 16) {
            val jumpUrl = result.data?.getStringExtra("jumpUrl")
            AppLogger.d(JumpUrlMessageSupplier(jumpUrl))
            jumpUrl?.let {
                if (canOpenBrowserPage()) {
                    openBrowserPage(it)
                }
            }
        }
    }

    override fun getContentLayout(): FrameLayout? {
        return binding?.flContent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mBinding = DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
        binding = mBinding

        AppLogger.d { "MainT:: onCreate: binding: $binding, savedInstanceState: $savedInstanceState" }

        // The launch counter only grows when no saved state is passed in, so a recreated activity
        // does not count as a new start. On the first fresh launch it goes from 0 to 1, which the
        // check before "first_enter_homepage" relies on.
        if (savedInstanceState == null) {
            val start_up_times = getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                .getInt("start_up_times", 0) + 1
            getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                .edit()
                .putInt("start_up_times", start_up_times)
                .apply()
        }
        // The home fragment is the only initial page, at index 0, matching HOME_PAGE_INDEX.
        val home = HomeFragment()
        homeFragment = home
        val tabAdapter = FragmentTabAdapter(this, mutableListOf<Fragment>(home))
        pagerAdapter = tabAdapter

        // ViewPager
        mBinding.pager.apply {
            adapter = tabAdapter
            // Swiping is disabled, so pages change only through tab selection or setCurrentItem.
            // The pager's own view state is neither saved nor restored.
            offscreenPageLimit = 2
            isUserInputEnabled = false
            isSaveEnabled = false
            isSaveFromParentEnabled = false
            // These two listeners keep tabs and pager in step in both directions.
            registerOnPageChangeCallback(TabPageChangeListener(this@MainActivity, mBinding.tabLayout))
            mBinding.tabLayout.addOnTabSelectedListener(TabSelectedListener(mBinding.tabLayout, mBinding.pager))
        }
        // Must run after the adapter is attached, because it appends to pagerAdapter.
        updateBrowserPage()

        handleIntent(intent)
        binding?.let {
            it.setDrawerViewModel(
                ViewModelProvider(this).get(MainViewModel::class.java)
            )
            it.lifecycleOwner = this
            pageController = PageController(this, it)
        }

        // Only a remote value of exactly 1 enables this; 0 or any other number disables it.
        WebConfig.isUploadWebOpen = RemoteConfigManager.getLong("is_upload_web_open") == 1L
        AdPlacementManager.init(this)
        val noAutoLoadPlacements = listOf("home_banner_ad")
        val config = AdPlacementManager.adConfigs[AdPlacementManager.admobFactoryId]
        if (config != null) {
            // Pre-creates one ad per placement of the AdMob factory config. Interstitial and
            // app-open units are skipped, and so is "home_banner_ad". If createAd returns null,
            // that placement is skipped without error.
            for ((placement, adUnitPair) in config.getAdUnits()) {
                val (type, unitId) = adUnitPair
                if (type == AdType.INTERSTITIAL || type == AdType.APP_OPEN) continue
                if (placement in noAutoLoadPlacements) continue

                AppLogger.d(AdPlacementBuildLog(placement, noAutoLoadPlacements))

                val ad = AdManager.createAd(
                    this,
                    type,
                    unitId,
                    AdPlacementManager.admobFactoryId,
                    null
                )

                if (ad != null) {
                    ad.setPlacement(placement)
                    if (type == AdType.NATIVE && ad is NativeAd) {
                        ad.setIconHider(NativeAdIconHider)
                    }
                }
            }
        }

        // Reads back the counter written above, which apply() has already put in memory. It equals
        // 1 only on the first fresh launch, so the event is logged once per install.
        if (getSharedPreferences("common_sp", Context.MODE_PRIVATE).getInt("start_up_times", 0) == 1) {
            FirebaseAnalytics.getInstance(this).logEvent("first_enter_homepage", null)
            AppLogger.logEvent("first_enter_homepage", null)
        }

        //初始化谷歌内购相关
        val billingManager = BillingRepository(BillingAgent.application, BillingAgent.connectionState)
        // The repository is stored globally and observes this activity's lifecycle, so its
        // lifecycle callbacks follow this screen.
        BillingAgent.billingRepository = billingManager
        lifecycle.addObserver(billingManager)

        BillingAgent.paymentIssueManager.bindActivity(this)

        AdCallbacks.showAction = AdShowAction(this)

        //注册一些系统广播
        val intentFilter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        registerReceiver(selnevia.instagram.video.downloader.photo.util.LocaleChangedReceiver(), intentFilter)

        BillingAgent.refreshProducts()

        // Both LiveData observers are bound to this activity and stop receiving updates when it is
        // destroyed.
        BillingAgent.vipState.observe(this, Observer(BannerAdsHandler(this)))

        SharedClient.getClient().liveState.observe(this, Observer(DrawerStateHandler(this)))

        AccountHelper.update(this)
        SyncHelper.sync(this)

        FirebaseAnalytics.getInstance(this).logEvent("go_view_home", null)
        AppLogger.logEvent("go_view_home", null)

        // Each view gets the same listener type, told apart by its integer index; index 3 is used
        // by the browser guide dialog.
        binding?.ivExtra?.setOnClickListener(ClickListener(this, 0))
        binding?.rlLeftContent?.setOnClickListener(ClickListener(this, 1))
        binding?.ivNotice?.setOnClickListener(ClickListener(this, 2))

        // Keeps the first value set in this process, so later MainActivity creations do not
        // overwrite it.
        if (App.startElapsedTime == 0L) {
            App.startElapsedTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * The exit dialog is dismissed and the drawer banner destroyed before super, while the views
     * still exist.
     */
    override fun onDestroy() {
        pageController?.dismissExitDialog()
        binding?.leftDrawer?.binding?.bannerView?.destroy()
        super.onDestroy()
    }

    fun findHomeFragment(): HomeFragment? {
        // Searches the fragment manager instead of using the homeFragment field, and returns the
        // first match or null.
        return supportFragmentManager.fragments.firstOrNull { it is HomeFragment } as? HomeFragment
    }

    fun handleIntent(intent: Intent) {
        val b = binding ?: return
        // The handler is created lazily once and then reused for every later intent.
        if (intentHandler == null) {
            intentHandler = IntentHandler(this, b)
        }
        val handler = intentHandler ?: return

        intent.extras?.let { bundle ->
            val videoUrl = bundle.getString(Intent.EXTRA_TEXT)
            // Shared text takes precedence over push keys. Its task is posted to flContent's queue
            // instead of running at once. getInt returns 0 for a missing key, so a bundle with no
            // text and no "fcm_key" matches no branch. Both push keys reach handlePushAction, but
            // only the first also logs "fcm_open_survival".
            when {
                !videoUrl.isNullOrEmpty() -> b.flContent.post(SharedTextTask(bundle, this))
                bundle.getInt("fcm_key") == 539035697 -> {
                    App.instance?.let {
                        FirebaseAnalytics.getInstance(it).logEvent("fcm_open_survival", null)
                        AppLogger.logEvent("fcm_open_survival", null)
                    }
                    handler.handlePushAction(bundle)
                }
                bundle.getInt("fcm_key") == 539035696 -> {
                    handler.handlePushAction(bundle)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let { handleIntent(it) }
    }

    override fun onBackPressed() {
        val pager = binding?.pager
        val browser = browserFragment

        // On the browser tab, an enabled back button gets the press and nothing else happens. In
        // every other case the exit dialog appears, and its onExit finishes the activity.
        if (pager?.currentItem == 1 && browser != null) {
            // 浏览器页面可后退时，交给其返回按钮处理
            if (browser.binding?.ivBack?.isEnabled == true) {
                browser.binding?.ivBack?.performClick()
                return
            }
        }

        CapacityUtils.safeShow(ExitDialog(this, object : ExitDialog.ExitListener {
            override fun onExit() {
                finish()
            }
        }))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 is the one onResume uses. From API 29 the check always passes. Below it,
        // every permission in the list must be granted, and a single denial finishes the activity.
        if (requestCode == 1) {
            var hasPermission = Build.VERSION.SDK_INT >= 29 || PermissionList.PERMISSIONS_ANDROID_Q_UNDER.all {
                ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
            }
            if (!hasPermission) finish()
        }
    }

    override fun onResume() {
        // Any exception thrown in this body, including from super.onResume, is only printed.
        try {
            super.onResume()
            AccountHelper.update(this)

            //请求读写权限
            var hasPermission = Build.VERSION.SDK_INT >= 29 || PermissionList.PERMISSIONS_ANDROID_Q_UNDER.all {
                ContextCompat.checkSelfPermission(
                    this,
                    it
                ) == PackageManager.PERMISSION_GRANTED
            }

            // The request repeats on each resume while any listed permission is missing.
            if (!hasPermission) {
                ActivityCompat.requestPermissions(
                    this,
                    PermissionList.PERMISSIONS_ANDROID_Q_UNDER,
                    1
                )
            }

            var isBrowser = binding?.pager?.currentItem == 1

            if (isBrowser) {

                AppLogger.d { "MainT:: onResume: 当前为浏览器页面，检测剪贴板发生了变化" }
                // The clipboard check runs only on the browser tab, delayed 500 ms above API 30
                // and posted without delay otherwise.
                App.instance?.mainHandler?.postDelayed(
                    ClipboardCheckTask(this),
                    if (Build.VERSION.SDK_INT > 30) 500L else 0L
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Nothing runs while the home fragment's parse dialog is showing or the "app_open_ad_id"
        // ad is loaded. On the first pass, "first_change_sd_card" is set true, then the stored SD
        // URI is checked. If the URI is non-empty, autoDownload runs. If it is empty and an SD
        // card is present, the folder chooser opens; if there is no card, nothing happens. On
        // every later pass, autoDownload(false) runs directly.
        if (hasFocus) {
            // Returning here also skips resetting needCheckOnFocus below.
            val homeFragment = homeFragment ?: return
            val shown = homeFragment.lazyParseDialog?.isShowing ?: false
            AppLogger.d(WindowFocusLog(homeFragment, shown))
            if (!shown) {
                val appOpenAd = AdPlacementManager.getAdByPlacement("app_open_ad_id")
                val isAppOpenShowing = appOpenAd?.loaded ?: false
                if (!isAppOpenShowing) {
                    val context = homeFragment.context
                    if (context == null) {
                        homeFragment.autoDownload(false)
                    } else {
                        val hasRunBefore = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                            .getBoolean("first_change_sd_card", false)

                        if (hasRunBefore) {
                            homeFragment.autoDownload(false)
                        } else {
                            context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                                .edit()
                                .putBoolean("first_change_sd_card", true)
                                .apply()

                            val type = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                                .getString("local_external_sd_writable_uri", null)

                            if (!type.isNullOrEmpty()) {
                                homeFragment.autoDownload(false)
                            } else {
                                if (StoragePrefs.hasSdCard()) {
                                    homeFragment.chooseFolderDialog.open()
                                }
                            }
                        }
                    }
                }
            }
            AppLogger.d(WindowFocusNotFirstLog(homeFragment))
            // Cleared after every focus gain, whichever branch ran above.
            homeFragment.needCheckOnFocus = false
        }
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        AppLogger.d { "MainT:: onRestoreInstanceState: " }
    }

    override fun onRestart() {
        super.onRestart()
        AppLogger.d { "MainT:: onRestart: " }
    }


    override fun onStart() {
        super.onStart()
        AppLogger.d { "MainT:: onStart: " }
    }


    // 不调用 super，不保存实例状态
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // This overload still calls super and logs, unlike the one-argument override.
        AppLogger.d { "MainT:: onSaveInstanceState: " }
    }

    fun updateBrowserPage() {
        val b = binding ?: return
        val pager = b.pager
        val tabs = b.tabLayout

        // If the check fails, the flag stays false, so a later call can try again.
        if (isBrowserPageShown) return
        isBrowserPageShown = canOpenBrowserPage()
        if (isBrowserPageShown) {
            tabs.visibility = View.VISIBLE
            // The browser fragment lands at index 1. Starting from one fragment, the list grows to
            // two and notifyItemInserted gets 2 - 1 = 1.
            val fragment = BrowserFragment().also { browserFragment = it }
            pagerAdapter?.apply {
                fragments = fragments + fragment
                notifyItemInserted(fragments.size - 1)
            }
            pager.overScrollMode = View.OVER_SCROLL_ALWAYS
        } else {
            tabs.visibility = View.GONE
            pager.overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    fun canOpenBrowserPage(): Boolean {

        // The remote switch comes first: when it is off, the result is false even if true was
        // cached.
        val isRemoteOpen = RemoteConfigManager.getBoolean("is_open_browser_page")
        AppLogger.d { "MainT:: isShowBrowser: canOpenBrowser: $isRemoteOpen" }
        if (!isRemoteOpen) return false

        val cachedFlag = getSharedPreferences("common_sp", Context.MODE_PRIVATE)
            .getBoolean("is_use_browser_page", false)
        // Only a cached true short-circuits, so once the browser page is allowed it stays allowed
        // while the remote switch is on.
        if (cachedFlag) {
            AppLogger.d { "MainT:: isShowBrowser: has cache" }
            return true
        }

        // 远程配置：是否因“登录”而开启
        val loginOnly = RemoteConfigManager.getBoolean("is_open_browser_by_login")
        AppLogger.d { "MainT:: isShowBrowser: isOpenBrowserByLogin: $loginOnly" }

        // When login is required, the answer comes from SharedClient's cached value; otherwise the
        // browser page is always allowed.
        val canUse = if (loginOnly) {
            SharedClient.getClient().cached
        } else {
            true
        }

        // A false result is also written, but only a cached true short-circuits, so the check runs
        // again on the next call.
        getSharedPreferences("common_sp", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("is_use_browser_page", canUse)
            .apply()

        return canUse
    }

    fun openBrowserPage(url: String?) {
        AppLogger.d { "MainT:: jumpBrowserFragment: url: $url" }
        // Switches with animation to index 1. The URL loads only if it is non-null and the browser
        // fragment exists.
        binding?.pager?.setCurrentItem(1, true)
        url?.let { browserFragment?.loadUrl(it) }
    }

    fun showBrowserGuide(bypassCache: Boolean) {
        // This method only reads the guide flag and never writes it, so without bypassCache the
        // dialog appears as long as the flag is unset.
        if (bypassCache || !getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                .getBoolean("has_first_show_web_download_guide", false)
        ) {
            FirebaseAnalytics.getInstance(this).logEvent("browser_guide_show", null)
            AppLogger.d(AnalyticsEvent("browser_guide_show", null))
            CapacityUtils.safeShow(BrowserGuideDialog(this, ClickListener(this, 3)))
        }
    }

    companion object {
        const val HOME_PAGE_INDEX = 0
    }
}

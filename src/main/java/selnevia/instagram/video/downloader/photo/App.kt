/*
 * Sets up the whole application process when it starts. onCreate wires singletons and holders
 * (analytics, crash reporting, ads, remote config, billing, push messaging, download stats,
 * settings) in a fixed order, mostly by assigning fields on shared objects that other components
 * read later. Several values are derived at startup: login state from the WebView session cookie,
 * network type, the ad value threshold and the Play services status. Remote config is fetched
 * asynchronously, so code that runs during onCreate, such as startAnrMonitor, sees whatever config
 * values are present at that moment.
 */
package selnevia.instagram.video.downloader.photo

import adconfig.AdShower
import adconfig.AdValueConfig
import app.ads3.AdController as ConsentController
import ads.admob.AdLoadTracker
import app.ads.config.TestDeviceConfigurator as AdmobAdInitializer
import admob.AdmobInitListener
import admob.TestDeviceIds
import app.ads2.AdManager
import analytics.EventAgent
import analytics.EventLogMessage
import analytics.FileSaver
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import anr.AnrMonitor
import appbase.BaseApplication
import app.util.RemoteConfigListener
import app.util.RemoteConfigManager
import appconfig.VersionReporter
import applifecycle.AppLifecycleCallbacks
import applifecycle.PurchasesChanged
import appstate.ContextStore
import com.android.billingclient.api.k_2
import com.synerix.android.admob.ad.AdProviderFactory as AdManagerConfigurator
import com.synerix.android.admob.ad.AppOpenAdDecoration
import com.synerix.android.admob.consent.ConsentManager
import com.synerix.android.appcontext.AppContextHolder
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.ads.ActivityResumeHandler
import app.ads.AdInitCallback
import app.ads.AdInitLogMessage
import core.AdPlatformHolder
import app.ads.AdSdkInitAction
import core.AdSettings
import app.ads.AdStateHolder
import app.ads.AppStartListenerAction
import app.ads.config.AdInitCallbackHolder
import app.config.AppParseHooks
import app.embed.AppHooks
import app.ads.ForegroundTracker
import app.ads.SurviveTimeTracker
import debugtools.DebugSettings
import app.download.DownloadRepository
import downloadstats.DownloadStatsManager
import eventconfig.TrackingEvent
import app.analytics.AnalyticsHolder
import app.analytics.AnalyticsLogger
import app.log.HtmlLog
import app.log.HtmlSink
import selnevia.instagram.video.downloader.photo.splash.SplashActivity
import selnevia.instagram.video.downloader.photo.ui.downloadlist.DownloadActivity
import selnevia.instagram.video.downloader.photo.ui.startup.StartupActivity
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import java.io.File
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logconfig.LoggerInitializer
import logging.AppLogger
import org.json.JSONArray
import purchaseagent.PurchaseAgent
import purchasebilling.BillingConnector
import purchaseclient.BillingManager
import purchaseconfig.PurchaseSettings
import purchaseutil.ManifestUtils
import push.MessagingHelper
import push.TokenListener
import settings.SettingsChangeHandler
import settings.SettingsStore
import app.shared.SharedClient
import app.config.AppConfigProvider
import app.storage2.StorageUtils
import storageprefs.StoragePrefs

class App : BaseApplication() {
    /**
     * Created when the application object is constructed, so all five worker threads are available
     * before onCreate runs.
     */
    var executorService: ExecutorService = Executors.newFixedThreadPool(5)
    var counter = 0
    /**
     * Stays null until onCreate binds it to the main looper. Anything posting through it must run
     * after onCreate.
     */
    var mainHandler: Handler? = null

    companion object {
        /**
         * Assigned at the very start of onCreate and never cleared, so it is null only before that
         * point.
         */
        var instance: App? = null
        /**
         * Holds the elapsedRealtime value taken in onCreate. Because that clock keeps running
         * through sleep and ignores wall-clock changes, subtracting it from a later reading gives
         * how long the process has been up.
         */
        var startElapsedTime = 0L
        var lastStatus: String? = null
    }

    /**
     * Reads the "is_open_anr_check" flag each time it is called. When the flag is true it starts
     * the monitor with a file-saving listener, and when false it stops any existing monitor.
     * Nothing happens if the holder returns no instance.
     */
    fun startAnrMonitor() {
        if (RemoteConfigManager.getBoolean("is_open_anr_check")) {
            val monitor = AnrMonitor.Holder.getInstance()
            if (monitor != null) {
                // Stores each ANR report under anr/<versionName>（<versionCode>）
                val saveListener: (String) -> Unit = { str ->
                    AppLogger.log { "anr saved: $str" }
                    val datPath = str.toByteArray(Charsets.UTF_8)
                    val versionText = try {
                        // On API levels below 28 the int versionCode is used, and from 28 on
                        // longVersionCode is used. Example: versionName "2.0" with code 15 gives
                        // the folder name "2.0（15）". A null packageInfo yields "null（null）". Any
                        // exception gives an empty name, so the report goes directly under "anr".
                        val packageInfo: PackageInfo? = packageManager?.getPackageInfo(packageName, 0)
                        val versionCode: Number? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                            packageInfo?.versionCode
                        } else {
                            packageInfo?.longVersionCode
                        }
                        packageInfo?.versionName + "（" + versionCode + "）"
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                    val path = "anr" + File.separator + versionText
                    val fileName = UUID.randomUUID().toString()
                    FileSaver.save(datPath, path, fileName)
                }
                // Every saved report gets a random UUID file name, so reports from the same
                // version never overwrite each other.
                monitor.start(this, saveListener)
            }
        } else {
            val monitor = AnrMonitor.Holder.getInstance()
            monitor?.stop()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so that later steps in onCreate, and other components, can reach the
        // application through the companion.
        instance = this
        // The parse worker reaches the application through the parsing hooks, and the app's session.
        AppHooks.application = this
        AppHooks.instance = AppParseHooks()
        // Installed before any other initialisation so that crashes in the steps below are also
        // handled.
        com.synerix.android.crash.CrashHandler.install(this)
        AdLoadTracker.enabled = false

        // Failures while configuring the logger are only printed, so startup always continues past
        // this block.
        try {
            LoggerInitializer.configure { config ->
                config.enabled = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // startElapsedTime is captured here, before the trackers below are created, so their
        // timing starts from this same point.
        mainHandler = Handler(Looper.getMainLooper())
        startElapsedTime = SystemClock.elapsedRealtime()
        SurviveTimeTracker.application = this
        ForegroundTracker(this, AppStartListenerAction(this), ActivityResumeHandler)
        SurviveTimeTracker.initialize(this)
        EventAgent.appContext = applicationContext
        TrackingEvent.firebase_prefix = "app_default"
        val instance = FirebaseAnalytics.getInstance(EventAgent.appContext)
        // Both Analytics and Crashlytics receive the same installer value and user id, which lets
        // reports from the two tools be matched.
        instance.setUserProperty("installer_package_name", k_2.g(AppContextHolder.appContext, null, 1))
        instance.setUserId(k_2.e())
        val instance2 = FirebaseCrashlytics.getInstance()
        instance2.setCustomKey("installer_package_name", k_2.g(AppContextHolder.appContext, null, 1))
        instance2.setUserId(k_2.e())

        FirebaseAnalytics.getInstance(this).setUserProperty("channel", "googleplay")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            // Each process needs its own WebView data directory, set before the cookie read below
            // loads WebView in this process.
            if (packageName != processName) WebView.setDataDirectorySuffix(processName)
        }

        // Starts as empty. A null from getCookie, or an exception, leaves no matcher, and both
        // outcomes count as not logged in.
        var cookie: String? = ""
        try {
            val cookieManager = CookieManager.getInstance()
            cookie = cookieManager.getCookie("https://www.instagram.com/")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        var matcher: Matcher? = null
        if (cookie != null && cookie.isNotEmpty()) {
            // The group captures from the last "sessionid=" up to the next ';' or the end:
            // "a=1; sessionid=abc; b=2" and "a=1; sessionid=abc" both give "abc". Only whether the
            // group is empty is used.
            matcher = Pattern.compile(".*sessionid=([^;]*).*").matcher(cookie)
        }

        var sessionId: String? = null
        if (matcher != null && matcher.matches()) {
            sessionId = matcher.group(1)
        }
        val isInsLogin = sessionId != null && sessionId.isNotEmpty()
        FirebaseAnalytics.getInstance(this).setUserProperty("is_ins_login", isInsLogin.toString())
        // activeNetworkInfo is null when no network is active. In that case the
        // "network_type_name" property is reported as "unknown".
        val connManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connManager.activeNetworkInfo
        val typeName = info?.typeName ?: "unknown"
        FirebaseAnalytics.getInstance(this).setUserProperty("network_type_name", typeName)
        // Every event is sent both to Firebase Analytics and to AppLogger. In setUserProperty the
        // key is logged as an event name with no parameters.
        val analyticsLogger = object : AnalyticsLogger {
            override fun logEvent(appContext: Context, event: String, params: Bundle) {
                FirebaseAnalytics.getInstance(appContext).logEvent(event, params)
                AppLogger.logEvent(event, params)
            }

            override fun setUserProperty(appContext: Context, key: String) {
                FirebaseAnalytics.getInstance(appContext).logEvent(key, null)
                AppLogger.logEvent(key, null)
            }
        }

        // The holder gets its context and logger here, so anything that logs through it before
        // this point has no logger.
        AnalyticsHolder.appContext = this
        AnalyticsHolder.logger = analyticsLogger
        FirebaseApp.initializeApp(this)
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())

        // Clears any ads left in the map before providers are registered again below.
        AdManager.adsById.clear()

        // A missing or non-positive remote value falls back to 0.1. Example: 0.0 or -1.0 gives
        // 0.1f, while 0.25 gives 0.25f.
        val ratio = FirebaseRemoteConfig.getInstance().getDouble("ad_value_threshold")
        AdValueConfig.threshold = (if (ratio <= 0.0) 0.1 else ratio).toFloat()

        // The match ignores case, and any value other than the single alternative is normalised to
        // "admob-ad". Only the "admob-ad" branch below registers providers and initialises the
        // Mobile Ads SDK.
        val adPlatform = RemoteConfigManager.getString("app_show_ad_platform", "admob-ad")
        AdPlatformHolder.platform = if (adPlatform.equals("huawei-ad", ignoreCase = true)) "huawei-ad" else "admob-ad"
        if (AdPlatformHolder.platform == "admob-ad") {
            AdInitCallbackHolder.initCallback = AdInitCallback(this)
            val testDeviceIds = TestDeviceIds()
            val configurator = AdManagerConfigurator()
            AdManager.setAdProvider(configurator)
            val adConfig = ConsentManager.getInstance(this)
            AdManager.setConsentProvider(adConfig)
            AdManager.registerTestDeviceIdsSetter("admob-ad", AdmobAdInitializer)
            // An exception from MobileAds.initialize is printed and swallowed, so the rest of
            // startup runs even if the SDK fails to initialise.
            try {
                val targetingConfig = AdmobInitListener(testDeviceIds)
                MobileAds.initialize(this, targetingConfig)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // Every value in the loaders map is cast to ConsentController and disabled. Each
        // registered loader must therefore be of that type, or the cast throws.
        val adShow = AdManager.loaders
        for ((_, value) in adShow) {
            (value as ConsentController).disable()
        }

        AdShower.settings = AdSettings(this)

        // Activities are blacklisted by fully qualified name for the app's own screens. The three
        // lines after interceptCheck add plain class names of ad SDK activities.
        AppOpenAdDecoration.Companion.addToBlacklist(SplashActivity::class.qualifiedName!!)
        AppOpenAdDecoration.Companion.addToBlacklist(StartupActivity::class.qualifiedName!!)
        AppOpenAdDecoration.Companion.addToBlacklist(MainActivity::class.qualifiedName!!)
        AppOpenAdDecoration.Companion.addToBlacklist(DownloadActivity::class.qualifiedName!!)

        AppOpenAdDecoration.interceptCheck = AdSdkInitAction
        AppOpenAdDecoration.addToBlacklist("AppLovinInterstitialActivity")
        AppOpenAdDecoration.addToBlacklist("AdActivity")
        AppOpenAdDecoration.addToBlacklist("AppLovinFullscreenActivity")

        // The minimum fetch interval is 1800 seconds, so a fetch within 30 minutes of the last
        // successful one reuses cached values. Defaults come from the bundled XML until a fetch
        // activates.
        val google = FirebaseRemoteConfig.getInstance()
        val builder = FirebaseRemoteConfigSettings.Builder()
        builder.setMinimumFetchIntervalInSeconds(1800L)
        google.setConfigSettingsAsync(builder.build())
        google.setDefaultsAsync(R.xml.firebase_remote_config_defaults)
        FirebaseAnalytics.getInstance(this).logEvent("fire_base_start_request", null)
        AppLogger.log(EventLogMessage("fire_base_start_request", null))
        // Each of the three fetchAndActivate tasks has one listener. Success marks
        // RemoteConfigManager ready and posts true, failure logs the exception text, and
        // cancellation logs a config-exception event.
        val task: Task<Boolean> = google.fetchAndActivate()
        task.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                RemoteConfigManager.ready = true
                RemoteConfigManager.booleanCache.postValue(true)
                AppLogger.log(EventLogMessage("active", null))
                FirebaseAnalytics.getInstance(this).logEvent("fire_base_remote_active", null)
                AppLogger.log(EventLogMessage("fire_base_remote_active", null))
            }
        }
        val failureTask = google.fetchAndActivate()
        failureTask.addOnFailureListener { exception ->
            run {
                val params = bundleOf("exception" to exception.toString())
                FirebaseAnalytics.getInstance(this).logEvent("fireBaseActiveConfigError", params)
                AppLogger.log(EventLogMessage("fireBaseActiveConfigError", params))
            }
        }
        val googleConfig = google.fetchAndActivate()
        googleConfig.addOnCanceledListener {
            run {
                AppLogger.log(EventLogMessage("active", null))
                FirebaseAnalytics.getInstance(this).logEvent("fireBaseConfigException", null)
                AppLogger.log(EventLogMessage("fireBaseConfigException", null))
            }
        }
        // Registers for real-time config updates after the fetches have started, so later changes
        // are delivered through RemoteConfigListener.
        val firebaseRemoteConfigUpdate = RemoteConfigListener(google)
        google.addOnConfigUpdateListener(firebaseRemoteConfigUpdate)

        HtmlLog.sink = object : HtmlSink {
            override fun getAccountId(): Int {
                return 20230705
            }

            // Saves content only when "is_upload_web_open" is exactly 1 and the response code is
            // in the allowed set.
            override fun saveHtml(content: ByteArray, hash: String, name: String, code: Int?) {
                val b = RemoteConfigManager.getLong("is_upload_web_open")
                if (b == 1L) {
                    val codelist = LinkedHashSet<Int?>()
                    try {
                        // optInt turns a non-numeric entry into 0. Example: "[3301,\"x\"]" yields
                        // {3301, 0}. A null code never matches, because only ints are added to the
                        // set.
                        val jsonArray = RemoteConfigManager.getString("upload_content_code", "[3301,3302,3303,3304,3305,3306]")
                        val jArr = JSONArray(jsonArray)
                        var i = 0
                        val length = jArr.length()
                        while (i < length) {
                            val i2 = i + 1
                            codelist.add(jArr.optInt(i))
                            i = i2
                        }
                    } catch (e: Exception) {
                        // A malformed list leaves only the codes read so far
                    } finally {
                        // Running in finally, 429 is always in the set, even when the list is
                        // malformed. Example: a bad JSON string still lets code 429 be saved.
                        codelist.add(429)
                    }
                    if (codelist.contains(code)) {
                        FileSaver.save(content, hash, name)
                    }
                }
            }
        }
        val googleApiAvailability = GoogleApiAvailabilityLight.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(this)
        // Maps the Play services status to a label for the "isGooglePlayServicesAvailable" event.
        // Status codes not listed here are reported as "unknown".
        val statusMessage = when (status) {
            ConnectionResult.SUCCESS -> "success"
            ConnectionResult.SERVICE_MISSING -> "service_missing"
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> "service_version_update_required"
            ConnectionResult.SERVICE_DISABLED -> "service_disabled"
            ConnectionResult.SERVICE_INVALID -> "service_invalid"
            ConnectionResult.SERVICE_UPDATING -> "service_updating"
            else -> "unknown"
        }
        val bundleOf = bundleOf("result" to statusMessage)
        FirebaseAnalytics.getInstance(this).logEvent("isGooglePlayServicesAvailable", bundleOf)
        AppLogger.log(EventLogMessage("isGooglePlayServicesAvailable", bundleOf))
        MessagingHelper.appContext = applicationContext
        val firebaseMessaging = FirebaseMessaging.getInstance()
        // The listener receives the messaging token once the asynchronous request completes, and
        // the helper's context is already set before that happens.
        firebaseMessaging.token.addOnCompleteListener(TokenListener)

        val purchaseBuilder = PurchaseSettings()
        // The issuer, key id and key are read from manifest meta-data by these exact names. The
        // settings are assigned to PurchaseAgent before the billing manager is built.
        purchaseBuilder.jwtIss = ManifestUtils.getMetaData(applicationContext, "com.synerix.android.purchase.JWT_ISS")
        purchaseBuilder.jwtKid = ManifestUtils.getMetaData(applicationContext, "com.synerix.android.purchase.JWT_KID")
        purchaseBuilder.jwtKey = ManifestUtils.getMetaData(applicationContext, "com.synerix.android.purchase.JWT_KEY")
        purchaseBuilder.logEnabled = false
        purchaseBuilder.sandbox = false
        purchaseBuilder.appVersion = "1.41.1"
        purchaseBuilder.appPackageName = "selnevia.instagram.video.downloader.photo"
        purchaseBuilder.appName = "insSaver"
        purchaseBuilder.preloadEntitlements = true
        PurchaseAgent.debug = false
        PurchaseAgent.application = this
        PurchaseAgent.settings = purchaseBuilder
        PurchaseAgent.billingManager = BillingManager(
            PurchaseAgent.getApiFactory().create(),
            BillingConnector(this),
            PurchaseAgent.getPurchaseCallback()
        )

        // PurchaseAgent.debug is set to false just above, so this log line never runs as written.
        if (PurchaseAgent.debug) {
            Log.d("PurchaseAgent::", "PurchaseAgent init with settings:\n${purchaseBuilder}")
        }
        if (purchaseBuilder.preloadEntitlements) {
            // The property is only read and its value discarded. The read happens only when
            // preloadEntitlements is true, and it is set true above.
            PurchaseAgent.entitlementRepository
        }
        // observeForever has no lifecycle owner, so PurchasesChanged receives every purchase
        // update for the whole life of the process.
        PurchaseAgent.getPurchaseStore().purchases.observeForever(Observer(PurchasesChanged))

        DebugSettings.enabled = false
        var currentVersion = "1.41.1"
        // A version without a '-' gets the "-googleplay" suffix, so "1.41.1" becomes
        // "1.41.1-googleplay". A version that already has a suffix is left as it is.
        if (!currentVersion.contains("-")) {
            currentVersion = "$currentVersion-googleplay"
        }
        // Runs in GlobalScope so that onCreate does not wait for the report to finish.
        GlobalScope.launch {
            VersionReporter.report(this@App, currentVersion)
        }
        StorageUtils.appFolder = "Downloader_for_Instagram"
        DownloadStatsManager.appContext = applicationContext.applicationContext
        ContextStore.appContext = applicationContext.applicationContext
        val downloadSuccess = DownloadRepository.downloadFinished
        // Posts false before the observer is attached. Only a true value runs the counting code
        // below.
        downloadSuccess.postValue(false)
        downloadSuccess.observeForever {
            // On each true value, one more success is counted. Example: a stored count of 4
            // becomes 5, both in LiveData and under "download_success_times" in common_sp, and the
            // total download count also rises by one.
            if (it) {
                val stats = DownloadStatsManager.getStats()
                val count = stats.currentSuccessTimes() + 1
                stats.successTimes.value = count
                stats.context.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
                    .putInt("download_success_times", count).apply()
                stats.updateTotalDownloads(stats.totalDownloads() + 1)
            }
        }
        SharedClient.config = AppConfigProvider()
        // Copies the stored flag into LiveData, so observers start from the saved value. Changes
        // from the shared client are then passed to SettingsChangeHandler.
        val featureEnabled = SettingsStore.isFeatureEnabled()
        SettingsStore.featureEnabled.value = featureEnabled
        SharedClient.getClient().liveState.observeForever(Observer(SettingsChangeHandler))
        registerActivityLifecycleCallbacks(AppLifecycleCallbacks(this, false, true))
        // Runs after the remote config setup above, but the flag it reads holds whatever value is
        // present at this moment.
        startAnrMonitor()
        AdStateHolder.appContext = this
        // Both preference handles refer to the same "common_sp" file. On a fresh install every
        // flag read here defaults to false.
        val sharedPreferences = getSharedPreferences("common_sp", Context.MODE_PRIVATE)
        AdStateHolder.parseSuccess = sharedPreferences.getBoolean("parse_success_key", false)
        val sharedPreferences2 = getSharedPreferences("common_sp", Context.MODE_PRIVATE)
        AdStateHolder.downloadStart = sharedPreferences2.getBoolean("download_start_key", false)
        SettingsStore.showMySavedMedia.value = sharedPreferences.getBoolean("show_my_saved_media", false)
        AppLogger.log(AdInitLogMessage)

        StoragePrefs.context = this
    }
}

/*
 * Runs the launch screen. It records install and daily-open analytics, prepares the app-open ad,
 * and routes the user through a storage permission and policy screen before moving on. onCreate
 * continues directly when storage access is available and policies were agreed; otherwise it
 * starts a consent activity with request 100, whose non-cancel result stores the agreement and
 * continues. proceedAfterAdCheck holds the screen for a remotely configured minimum time unless
 * the user is ad-free, then checkGuideAndStart opens the guide or MainActivity. Launches carrying
 * a recognized push action forward their extras with an added fcm_key, enable AdPlacementManager
 * and turn off showing the app-open ad on start.
 */
package selnevia.instagram.video.downloader.photo.ui.startup

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import com.android.billingclient.api.k_2
import com.synerix.android.admob.ad.AppOpenAdDecoration
import com.synerix.android.downloader.privacy.ui.storage.StoragePermissionActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.download.list.AccountHelper
import app.ads.AdPlacementManager
import app.ui.BaseActivity
import analytics.AnalyticsEvent
import compat.ContextCompatLib
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.ui.guide.GuidePatchActivity
import selnevia.instagram.video.downloader.photo.ui.privacy.TRStoragePermissionActivity
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import java.util.Date
import java.util.Locale
import logging.AppLogger
import permissions.PermissionList
import splash.DateFormats
import splash.DelayedStartRunnable
import splash.LegacySplashHelper
import splash.NewSplashHelper
import splash.SplashHelper
import app.util.RemoteConfigManager
import util.getIntPref
import util.getLongPref
import util.hasPref
import util.putIntPref
import util.putLongPref

class StartupActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Starts MainActivity, forwarding extras only for a recognized action. If that throws, the
     * error goes to Crashlytics and one plain MainActivity start is tried. Either way this
     * activity finishes, and the launch event is logged after finish.
     */
    fun openMainActivity() {
        var fcmNoSurvival = false
        var error: Exception? = null

        try {
            val intent = Intent(this, MainActivity::class.java)
            val extras = getIntent().extras
            // fcm_key is added to the bundle before putExtras, so it reaches MainActivity's intent
            // together with the original extras.
            if (extras != null && hasDeepLinkAction(getIntent())) {
                fcmNoSurvival = true
                App.instance?.let {
                    FirebaseAnalytics.getInstance(it)
                        .logEvent("fcm_open_no_survival", null)
                    AppLogger.instance.log(AnalyticsEvent("fcm_open_no_survival", null))
                }

                AdPlacementManager.enabled = true
                AppOpenAdDecoration.showOnStartEnabled = false
                // Marks the launch as opened from a push notification
                extras.putInt("fcm_key", 539035696)
                intent.putExtras(extras)
            }
            startActivity(intent)
        } catch (ex: Exception) {
            error = ex
        }

        // This runs only on failure. fcmNoSurvival shows whether the failure came on a push
        // launch, which adds a start_has_error event.
        error?.run {
            printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(this)

            if (fcmNoSurvival) {
                App.instance?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("start_has_error", null)
                    AppLogger.logEvent("start_has_error", null)
                }
            }

            // runCatching swallows a second failure, so finish still runs.
            runCatching {
                startActivity(Intent(this@StartupActivity, MainActivity::class.java))
            }
        }

        overridePendingTransition(DEFAULT_FLAGS, DEFAULT_FLAGS)
        finish()

        FirebaseAnalytics.getInstance(this).logEvent("launch", null)
        AppLogger.logEvent("launch", null)
    }

    /**
     * The actions open_url, download_url, open_feed and open_activity count as deep links. A
     * missing extras bundle or action key becomes the empty string and gives false.
     */
    fun hasDeepLinkAction(intent: Intent): Boolean {
        return when (intent.extras?.getString("action") ?: "") {
            "open_url", "download_url", "open_feed" -> true
            "open_activity" -> true
            else -> false
        }
    }

    /**
     * Does nothing once the activity is finishing, and skips the guide whenever AdPlacementManager
     * is already enabled.
     */
    fun checkGuideAndStart() {
        if (isFinishing) return

        if (AdPlacementManager.enabled) {
            openMainActivity()
        } else {
            // start_up_times in common_sp is only read here. A value of 0, including when the key
            // was never written, sends the user to GuidePatchActivity with the same push handling
            // as openMainActivity.
            val sharedPref = getSharedPreferences("common_sp", Context.MODE_PRIVATE).getInt("start_up_times", 0)

            if (sharedPref == 0) {
                try {
                    val intent = Intent(this, GuidePatchActivity::class.java)
                    val extras = getIntent().extras
                    if (extras != null && hasDeepLinkAction(getIntent())) {
                        App.instance?.let {
                            FirebaseAnalytics.getInstance(it)
                                .logEvent("fcm_open_no_survival", null)
                            AppLogger.instance.log(AnalyticsEvent("fcm_open_no_survival", null))
                        }

                        AdPlacementManager.enabled = true
                        AppOpenAdDecoration.showOnStartEnabled = false
                        extras.putInt("fcm_key", 539035696)
                        intent.putExtras(extras)
                    }
                    startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(ex)

                    runCatching {
                        startActivity(Intent(this, MainActivity::class.java))
                    }
                }
                // finish runs whether the guide or the fallback MainActivity was started. Unlike
                // openMainActivity, no launch event is logged here.
                finish()
            } else {
                openMainActivity()
            }
        }
    }

    /**
     * Set in onCreate from elapsedRealtime, which ignores wall-clock changes, so the minimum-time
     * calculation is not affected by them.
     */
    var startTime: Long = 0L
    /**
     * Being lazy, the helper is built on first use in onCreate, before super.onCreate. API 32 and
     * up gets NewSplashHelper.
     */
    val splashHelper: SplashHelper by lazy {
        if (Build.VERSION.SDK_INT >= 32)
            NewSplashHelper(this)
        else LegacySplashHelper(this)
    }
    /**
     * A main-looper handler for the delayed start. onDestroy clears all its callbacks, so the
     * start cannot run after the activity is destroyed.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 100 is the consent screen started from onCreate. A cancel only closes this
        // activity; any other result counts as agreement.
        if (requestCode == 100) {
            if (resultCode == RESULT_CANCELED) {
                overridePendingTransition(DEFAULT_FLAGS, DEFAULT_FLAGS)
                finish()
            } else {
                FirebaseAnalytics.getInstance(this)
                    .logEvent("photoPermission_allow", null)
                AppLogger.instance.log(AnalyticsEvent("photoPermission_allow", null))
                proceedAfterAdCheck()
                // Storing has_agree_policies lets later launches that already have storage access
                // skip the consent screen.
                k_2.f(this).edit()
                    .putBoolean("has_agree_policies", true).apply()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Local night mode 1, AppCompatDelegate.MODE_NIGHT_NO, forces the light theme here before
        // the splash helper and super.onCreate run.
        delegate.setLocalNightMode(1)
        // beforeCreate must run before super.onCreate, and afterCreate after it.
        splashHelper.beforeCreate()
        super.onCreate(savedInstanceState)
        splashHelper.afterCreate()
        startTime = SystemClock.elapsedRealtime()
        AdPlacementManager.init(this)

        // version_install_date is written only once, so its absence marks a first launch and logs
        // real_new_user.
        if (!hasPref(this, "version_install_date")) {
            App.instance?.let {
                FirebaseAnalytics.getInstance(it)
                    .logEvent("real_new_user", null)
                AppLogger.logEvent("real_new_user", null)
            }
            putLongPref(
                this,
                "version_install_date", System.currentTimeMillis()
            )
        }

        val installTime = getLongPref(this, "version_install_date")
        val openedTime = System.currentTimeMillis()

        // 30L * 24 * 3600000L is 2,592,000,000 ms, or 30 days, which needs Long arithmetic because
        // it exceeds the Int range. Daily counting stops once the install is older than that.
        if (openedTime - installTime <= 30L * 24 * 3600000L) {
            val date = Date(openedTime)
            val dateStr = DateFormats.DATE_FORMAT.format(date)
            // The per-day key app_open_date_<date> makes each calendar date count once. For
            // example, opens on three different days give open_days 1, 2 and 3, while a second
            // open on the same day logs nothing.
            val hasOpened = hasPref(this, "app_open_date_${dateStr}")

            if (!hasOpened) {
                val dayCounts =
                    getIntPref(this, "app_open_time_in_last_30_days") + 1

                val bundle = Bundle().apply {
                    putString("userid", k_2.e())
                    putString("open_date", dateStr)
                    putInt("open_days", dayCounts)
                }

                FirebaseAnalytics.getInstance(this)
                    .logEvent("app_open_times", bundle)
                AppLogger.logEvent("app_open_times", bundle)

                putIntPref(
                    this,
                    "app_open_time_in_last_30_days",
                    dayCounts
                )
                putLongPref(this, "app_open_date_$dateStr", 1L)
            }
        }

        // The app-open ad is prepared only when it is missing or not ready.
        val appOpenAd = AdPlacementManager.getAdByPlacement("app_open_ad_id")

        if (appOpenAd == null || !appOpenAd.isReady) {
            AdPlacementManager.prepareAd("app_open_ad_id")
        }

        // Below API 29 this needs every listed pre-Q permission; from API 29 on it is always true.
        val hasPermission =
            Build.VERSION.SDK_INT >= 29 || PermissionList.PERMISSIONS_ANDROID_Q_UNDER
                .firstOrNull {
                    ContextCompatLib.checkSelfPermission(
                        this,
                        it
                    ) != PackageManager.PERMISSION_GRANTED
                } == null

        // With access and a stored agreement the consent screen is skipped. Otherwise the consent
        // result arrives in onActivityResult with code 100.
        if (hasPermission) {
            val flag = k_2.f(this)
                .getBoolean("has_agree_policies", false)
            if (flag) {
                proceedAfterAdCheck()
            } else {
                FirebaseAnalytics.getInstance(this)
                    .logEvent("go_open_screen_page", null)
                AppLogger.instance.log(AnalyticsEvent("go_open_screen_page", null))

                // Devices whose default locale country is TR get TRStoragePermissionActivity; all
                // others get StoragePermissionActivity.
                if (TextUtils.equals(
                        Locale.getDefault().country,
                        "TR"
                    )
                ) {
                    startActivityForResult(
                        Intent(this, TRStoragePermissionActivity::class.java),
                        100
                    )
                } else {
                    startActivityForResult(
                        Intent(this, StoragePermissionActivity::class.java),
                        100
                    )
                }
            }
        } else {
            // Without storage access the same consent screens open, but the launch is logged as a
            // photo permission prompt.
            FirebaseAnalytics.getInstance(this)
                .logEvent("photoPermission_show", null)
            AppLogger.instance.log(AnalyticsEvent("photoPermission_show", null))

            if (TextUtils.equals(
                    Locale.getDefault().country,
                    "TR"
                )
            ) {
                startActivityForResult(
                    Intent(this, TRStoragePermissionActivity::class.java),
                    100
                )
            } else {
                startActivityForResult(
                    Intent(this, StoragePermissionActivity::class.java),
                    100
                )
            }
        }
    }

    /**
     * Continues at once for an ad-free user. Otherwise it waits out the rest of the minimum startup
     * time.
     */
    fun proceedAfterAdCheck() {
        // A true value here skips both the ad preparation and the minimum-time delay.
        val adLoaded = AccountHelper.isAdFree()

        if (!adLoaded) {
            val appOpenAd =
                AdPlacementManager.getAdByPlacement("app_open_ad_id")

            if (appOpenAd == null || !appOpenAd.isReady) {
                AdPlacementManager.prepareAd("app_open_ad_id")
            }

            // Keep the startup screen for at least the remotely configured time
            val remainingTime =
                (RemoteConfigManager.instance.getLong("at_least_start_app_time") -
                        (SystemClock.elapsedRealtime() - startTime))
                    .let { if (it <= 0L) 0L else it }

            // A negative remainder is clamped to 0. For example, a configured 3000 ms with 1200 ms
            // passed since onCreate posts after 1800 ms, while 3500 ms passed posts at once.
            handler.postDelayed(DelayedStartRunnable(this, 0), remainingTime)
        } else {
            checkGuideAndStart()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null drops every pending callback, including the delayed start.
        handler.removeCallbacksAndMessages(null)

        // The safe call skips this when no app-open ad exists; otherwise its adOptions are
        // cleared.
        AdPlacementManager.getAdByPlacement(
            "app_open_ad_id"
        )?.adOptions = null
    }
}

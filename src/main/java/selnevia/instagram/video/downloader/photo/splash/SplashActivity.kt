/*
 * Shows the splash screen, warms up ad placements and then routes to either the first-run guide or
 * MainActivity, forwarding the launching intent's extras either way. Ad-free users are routed at
 * once from onCreate. Everyone else waits for a DelayedRoute posted on the main-thread handler
 * with a 2500 ms delay, and onDestroy drops any route still pending.
 */
package selnevia.instagram.video.downloader.photo.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.google.firebase.analytics.FirebaseAnalytics

import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.ui.guide.GuidePatchActivity
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity

import app.binding.AbstractPlaceholderBinding
import app.ui.BaseActivity

import logging.AppLogger

import splash.DelayedRoute
import splash.MySplashViewModel

import app.download.list.AccountHelper

import app.ads.AdPlacementManager

class SplashActivity : BaseActivity() {
    val handler = Handler(Looper.getMainLooper())
    var binding: AbstractPlaceholderBinding? = null

    fun routeToNextScreen() {
        // Stops routing once the activity is finishing, so a late call starts no second screen.
        if (isFinishing) return
        AdPlacementManager.prepareAd("parse_complete_int_ad")
        AdPlacementManager.prepareAd("home_banner_ad")
        // With ad placements enabled, the guide is skipped. Otherwise a start_up_times value of 0
        // in common_sp sends the user to GuidePatchActivity.
        if (AdPlacementManager.enabled) {
            launchMain()
            return
        }
        val sp = getSharedPreferences("common_sp", Context.MODE_PRIVATE)
        val startUpTime = sp.getInt("start_up_times", 0)
        if (startUpTime == 0) {
            val nextIntent = Intent(this, GuidePatchActivity::class.java)
            val extras = intent.extras
            extras?.let {
                nextIntent.putExtras(it)
            }
            startActivity(nextIntent)
            finish()
        } else {
            launchMain()
        }
    }

    fun launchMain() {
        val nextIntent = Intent(this, MainActivity::class.java)
        val extras = intent.extras
        extras?.let {
            nextIntent.putExtras(it)
        }
        startActivity(nextIntent)
        // Passing 0 for both animations switches to MainActivity without a transition. The launch
        // event is logged after finish().
        overridePendingTransition(0, 0)
        finish()
        FirebaseAnalytics.getInstance(this).logEvent("launch", null)
        AppLogger.logEvent("launch", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.setLocalNightMode(1)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        binding?.lifecycleOwner = this
        binding?.setViewModel(ViewModelProvider(this).get(MySplashViewModel::class.java))
        if (AccountHelper.isAdFree()) {
            routeToNextScreen()
            return
        }
        // Only prepares the app-open ad when its placement is missing or not ready.
        if (AdPlacementManager.getAdByPlacement("app_open_ad_id")?.isReady != true) {
            AdPlacementManager.prepareAd("app_open_ad_id")
        }
        handler.postDelayed(DelayedRoute(this, 0), 2500)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback on this handler, so the delayed route cannot
        // fire after destruction. The app-open ad's adOptions are then cleared.
        handler.removeCallbacksAndMessages(null)
        AdPlacementManager.getAdByPlacement("app_open_ad_id")?.adOptions = null
    }
}

/*
 * Shows a dialog that offers extra uses for watching a reward ad, and drives loading of the
 * "reward_ad" placement. onCreate logs the show event, wires click listeners, attaches a
 * RewardAdListener to the placement and calls refreshStatus. refreshStatus either shows the ready
 * state or starts a load and, when a give is still allowed today, records lastRequestTime. The
 * listener later refreshes, dismisses or grants through this dialog, and onDetachedFromWindow
 * detaches it. The subtitle shows the lifetime product's price when purchase details are already
 * loaded.
 */
package app.reward

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import app.ads.AdPlacementManager
import purchaseagent.PurchaseAgent as AdManager
import app.binding.ProgressBindingBase
import app.download.ToastUtils
import logging.AppLogger
import app.util.RemoteConfigManager
import com.google.firebase.analytics.FirebaseAnalytics
import selnevia.instagram.video.downloader.photo.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.Currency

class RewardDialog(
    context: Context,
    source: String,
    from: String,
    val onRewardCallback: () -> Unit
) : Dialog(context, R.style.CustomDialog) {

    companion object {
        /**
         * Shared by every dialog; -1 means no request is being timed. It is set in refreshStatus
         * and cleared by RewardAdListener.
         */
        var lastRequestTime = -1L
    }

    /**
     * Sent with each analytics event from this dialog and from RewardAdListener.
     */
    val analyticsParams = Bundle().apply {
        putString("from", source)
        putString("species", from)
    }
    lateinit var binding: ProgressBindingBase

    init {
        binding = ProgressBindingBase.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // The screen it is shown on shows the reward ad (RewardClickListener).
        (context as? Activity)?.let { setOwnerActivity(it) }
    }

    fun refreshStatus() {
        if (AdPlacementManager.isAdReady("reward_ad")) {
            // hide loading
            binding.progressBar.visibility = View.GONE
            // visible ad content
            binding.closeIcon.visibility = View.VISIBLE
            binding.footerText.setText(R.string.watch)
        } else {
            // show loading
            binding.progressBar.visibility = View.VISIBLE
            // hide ad content
            binding.closeIcon.visibility = View.GONE
            binding.footerText.setText(R.string.loading)
            // loading ad
            // check net
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo
            val isConnected = info != null && info.isConnected
            if (isConnected) {
                val cld = Calendar.getInstance()
                val dayOfMonth = cld.get(Calendar.DAY_OF_MONTH)
                // A timer starts only if no give was recorded for today's day of month and the
                // remote give count is nonzero. A timer already running is kept, so the window
                // counts from the first request.
                if (context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                        .getInt("give_day_key", 0) != dayOfMonth
                    && RemoteConfigManager.instance.getPatchRewardGiveCount() != 0
                ) {
                    if (lastRequestTime == -1L) {
                        AppLogger.eventBus.log {
                            "${"Personal:: updateStatus: "}updateStatus: set startTime, date: $dayOfMonth"
                        }
                        lastRequestTime = System.currentTimeMillis()
                    }
                }

                // The load is requested whether or not a timer was started.
                AdPlacementManager.prepareAd("reward_ad")
            } else {
                // When offline, no load starts; a toast is shown unless the Activity is finishing.
                context?.apply {
                    if (this !is Activity || !this.isFinishing) {
                        ToastUtils.show(this, R.string.network_error_notice, Toast.LENGTH_SHORT)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        context?.apply {
            FirebaseAnalytics.getInstance(this).logEvent("rewardAd_show", analyticsParams)
            AppLogger.logEvent("rewardAd_show", analyticsParams)
        }

        binding.iconView.setOnClickListener(RewardClickListener(this, 0))
        // Shows the plus count, e.g. X3 for a count of 3.
        binding.titleView.text = String.format("X%d", RemoteConfigManager.instance.getPatchRewardPlusCount())
        binding.titleText.text = context.getString(
            R.string.watch_a_video_to_get_download_times,
            RemoteConfigManager.instance.getPatchRewardPlusCount()
        )
        binding.contentLayout.setOnClickListener(RewardClickListener(this, 1))
        binding.rootLayout.setOnClickListener(RewardClickListener(this, 2))
        // Routes this placement's callbacks to a listener bound to this dialog; it is set to null
        // again in onDetachedFromWindow.
        AdPlacementManager.getAdByPlacement("reward_ad")?.adOptions =
            RewardAdListener(this)

        refreshStatus()

        // The subtitle is filled only when purchase details are already loaded; otherwise it is
        // left unchanged.
        AdManager.skuDetails.value?.let { skuDetailsList ->
            skuDetailsList.find { it.sku == "remove_ads_lifetime_20210518" }
                ?.let {
                    // fill price
                    binding.subtitleText.text = context.resources.getString(
                        R.string.in_only_x_to_get_unlimit_times,
                        buildString {
                            // Converts micros to units, rounded down to two decimals: 4990000
                            // gives 4.99 and 1234567 gives 1.23.
                            val cost = String.format(
                                "%.2f",
                                BigDecimal(it.priceAmountMicros.toDouble() / 1000000)
                                    .setScale(2, RoundingMode.DOWN)
                                    .toFloat()
                            )
                            // An unknown currency code throws; the trace is printed and the price
                            // is shown without a symbol.
                            val symbol = try {
                                Currency.getInstance(it.priceCurrencyCode).symbol
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                            append(symbol)
                            append(cost)
                        }
                    )
                }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AdPlacementManager.getAdByPlacement("reward_ad")?.adOptions = null
    }

    override fun onStart() {
        super.onStart()
        this.window?.let {
            val dm = DisplayMetrics()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(dm)
            // Sets the width to 80% of the screen, e.g. 864 px on a 1080 px display, with the
            // height fitting the content.
            it.setLayout((dm.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    @SuppressLint("DialogCompatIssue")
    override fun show() {
        // Ignores repeated calls while already showing.
        if (isShowing) return
        super.show()
    }
}
